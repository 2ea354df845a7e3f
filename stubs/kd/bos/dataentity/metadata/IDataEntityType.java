// Stand-in for the host platform.
package kd.bos.dataentity.metadata;

public interface IDataEntityType {

    String getName();
}
