// Stand-in for the host platform.
package kd.bos.basedataref;

public class BaseDataCheckRefrenceResult {

    private final String refenceKey;

    public BaseDataCheckRefrenceResult(String refenceKey) {
        this.refenceKey = refenceKey;
    }

    public String getRefenceKey() {
        return refenceKey;
    }
}
