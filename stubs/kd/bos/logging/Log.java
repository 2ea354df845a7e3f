// Stand-in for the host platform.
package kd.bos.logging;

public interface Log {

    void info(String message);
}
