// Stand-in for the host platform.
package kd.bos.entity;

import java.util.List;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;

public class BasedataEntityType implements IDataEntityType {

    private final String name;
    private final List<IDataEntityProperty> properties;

    public BasedataEntityType(String name, IDataEntityProperty... properties) {
        this.name = name;
        this.properties = List.of(properties);
    }

    @Override
    public String getName() {
        return name;
    }

    public IDataEntityProperty getPrimaryKey() {
        return () -> "id";
    }

    public List<IDataEntityProperty> getProperties() {
        return properties;
    }
}
