/*
 * Registers the mod: the client camera config, the server combat config, the combat payloads and
 * the login sync. Client-only parts are hooked up only on the physical client.
 */
package com.example.examplemod;

import com.example.examplemod.combat.CombatConfig;
import com.example.examplemod.combat.CombatNetwork;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(ExampleMod.MODID)
public final class ExampleMod {
    public static final String MODID = "examplemod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public ExampleMod(IEventBus modBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
        container.registerConfig(ModConfig.Type.SERVER, CombatConfig.SPEC);
        modBus.addListener(CombatNetwork::register);
        // Runs for every config of the mod; the spec check limits migration to the client config.
        modBus.addListener((ModConfigEvent.Loading event) -> {
            if (event.getConfig().getSpec() == Config.SPEC) CameraOptions.migrateOldDefaults();
        });
        NeoForge.EVENT_BUS.addListener(CombatNetwork::onLogin);
        // The settings screen and the first-launch check use client classes, so they are
        // registered only on the client.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            container.registerExtensionPoint(IConfigScreenFactory.class, (owner, parent) -> new CameraSettingsScreen(parent));
            NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post event) -> CameraLanguageScreen.firstLaunch());
        }
    }
}
