package quatavo.kyzh.com.services;

public class ServiceState {
    public static boolean running = false;
}
