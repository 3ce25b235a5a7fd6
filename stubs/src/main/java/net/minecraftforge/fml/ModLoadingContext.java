// Stand-in for the loader's ModLoadingContext: registers a mod's config and fills it from
// config/<modid>-<type>.toml under the game folder.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final Map<String, ForgeConfigSpec> configs = new LinkedHashMap<>();
    private String activeModId;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void setActiveModId(String modId) {
        activeModId = modId;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        String fileName = activeModId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
        configs.put(fileName, spec);
        spec.load(Paths.get("config", fileName));
    }

    /** Fills every registered config from the config folder of another game folder. */
    public void loadConfigs(Path gameDir) {
        configs.forEach((fileName, spec) -> spec.load(gameDir.resolve("config").resolve(fileName)));
    }
}
