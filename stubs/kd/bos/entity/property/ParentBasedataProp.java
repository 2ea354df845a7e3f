// Stand-in for the host platform.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class ParentBasedataProp implements IDataEntityProperty {

    private final String name;

    public ParentBasedataProp(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getLongNumberDLM() {
        return ".";
    }
}
