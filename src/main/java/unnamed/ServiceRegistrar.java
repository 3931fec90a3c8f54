package unnamed;

public class ServiceRegistrar {
    public static void registerServices() {
        ServiceRegistry.register(AppForegroundService.class, "IMServiceImpl", AppForegroundService.class, 2400, true);
        ServiceRegistry.register(ServiceComponent.class, "IMServiceImpl", AppForegroundService.class, 2400, true);
    }
}
