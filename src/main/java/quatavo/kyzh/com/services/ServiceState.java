package quatavo.kyzh.com.services;

public class ServiceState {
    /**
     * Shared stop flag for the polling loop; volatile so the loop sees a write made on another
     * thread.
     */
    public static volatile boolean running = false;
}
