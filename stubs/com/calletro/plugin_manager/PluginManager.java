package com.calletro.plugin_manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform SDK's plug-in manager: holds the app's plug-ins by type and creates
 * the entry class of the first plug-in of a type when asked for it.
 */
public class PluginManager {

    private static PluginManager instance = new PluginManager();

    public final Map<Plugin.Type, List<Plugin>> pluginsMap = new HashMap<>();
    private final Map<Plugin, InitiatedPlugin> initiatedPlugins = new HashMap<>();

    public static PluginManager getInstance() {
        return instance;
    }

    public void addPlugin(Plugin plugin) {
        pluginsMap.computeIfAbsent(plugin.type, type -> new ArrayList<>()).add(plugin);
    }

    public InitiatedPlugin getInitiatedPlugin(Plugin.Type type) {
        List<Plugin> plugins = pluginsMap.get(type);
        if (plugins == null || plugins.isEmpty()) {
            return null;
        }
        Plugin plugin = plugins.get(0);
        if (!initiatedPlugins.containsKey(plugin)) {
            try {
                initiatedPlugins.put(plugin, new InitiatedPlugin(plugin, Class.forName(plugin.className).newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create plug-in " + plugin.className, e);
            }
        }
        return initiatedPlugins.get(plugin);
    }

    public static class InitiatedPlugin {
        private final Plugin plugin;
        private final Object instance;

        InitiatedPlugin(Plugin plugin, Object instance) {
            this.plugin = plugin;
            this.instance = instance;
        }

        public Plugin getPlugin() {
            return plugin;
        }

        public Object getInstance() {
            return instance;
        }
    }
}
