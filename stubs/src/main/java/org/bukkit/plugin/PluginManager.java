// Stand-in for the Bukkit API (stubs/): calls each listener's @EventHandler methods, static ones too.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private record Handler(Listener listener, Method method) {
	}

	private final List<Handler> handlers = new ArrayList<Handler>();

	public void registerEvents(Listener listener, JavaPlugin plugin){
		for (Method method : listener.getClass().getMethods()){
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1){
				handlers.add(new Handler(listener, method));
			}
		}
	}

	/** Calls every handler that takes this event's type; one that throws is reported and the rest still run. */
	public void callEvent(Object event){
		for (Handler handler : new ArrayList<Handler>(handlers)){
			if (handler.method().getParameterTypes()[0].isInstance(event)){
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (ReflectiveOperationException e){
					System.out.println("Could not pass event " + event.getClass().getSimpleName() + ": "
							+ (e.getCause() != null ? e.getCause() : e));
				}
			}
		}
	}
}
