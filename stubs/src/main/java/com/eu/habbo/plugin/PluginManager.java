// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.plugin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the plug-ins named by the plugin.json files on the class path and passes events to their
 * handlers.
 */
public class PluginManager {

    private final List<HabboPlugin> plugins = new ArrayList<>();
    private final Map<Method, EventListener> handlers = new LinkedHashMap<>();

    public void loadPlugins() throws Exception {
        // This stub finds plugin.json files on its own class path, whereas the host reads each
        // plug-in's plugin.json from the jar files in its plugins folder.
        for (URL url : Collections.list(PluginManager.class.getClassLoader().getResources("plugin.json"))) {
            try (InputStreamReader reader = new InputStreamReader(url.openStream())) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                HabboPlugin plugin = (HabboPlugin) Class.forName(json.get("main").getAsString()).getDeclaredConstructor().newInstance();
                this.plugins.add(plugin);
                plugin.onEnable();
            }
        }
    }

    public void registerEvents(HabboPlugin plugin, EventListener listener) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
                this.handlers.put(method, listener);
        }
    }

    public <T extends Event> T fireEvent(T event) {
        for (Map.Entry<Method, EventListener> handler : this.handlers.entrySet()) {
            Method method = handler.getKey();
            if (!method.getParameterTypes()[0].isInstance(event))
                continue;
            try {
                method.invoke(Modifier.isStatic(method.getModifiers()) ? null : handler.getValue(), event);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return event;
    }

    public void dispose() throws Exception {
        for (HabboPlugin plugin : this.plugins)
            plugin.onDisable();
    }
}
