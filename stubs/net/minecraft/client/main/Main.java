// Stand-in for the game's client entry point: loads the mod as FML would, then drives screens, a world and frames from commands on standard input.
package net.minecraft.client.main;

import com.alrex.parcool.client.animation.system.PlayerAnimator;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.lwjgl.glfw.GLFW;
import yesman.epicfight.skill.*;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public final class Main {
    private static final Minecraft MC = Minecraft.getInstance();

    /**
     * Reads --config, --with and --skills as pairs, then one command per line of standard input
     * until quit. The game's own Main instead parses launch options, builds the client and runs
     * its game loop.
     */
    public static void main(String[] args) throws Exception {
        Path configDir = Path.of("run/config");
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--config" -> configDir = Path.of(args[i + 1]);
                case "--with" -> ModList.get().getMods().addAll(List.of(args[i + 1].split(",")));
                case "--skills" -> {
                    Registry<Skill> skills = new Registry<>();
                    for (String id : args[i + 1].split(",")) Registry.register(skills, ResourceLocation.parse(id), new Skill(ResourceLocation.parse(id)));
                    Registry.register(BuiltInRegistries.REGISTRY, ResourceLocation.fromNamespaceAndPath("epicfight", "skill"), skills);
                }
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        Files.createDirectories(configDir);
        ModContainer mod = load(configDir);
        MC.setOverlay(new Overlay());
        MC.setScreen(new TitleScreen());
        tickAndShow();
        MC.setOverlay(null);
        tickAndShow();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("quit"); ) {
            String[] words = line.trim().split(" ");
            try {
                command(mod, words);
            } catch (RuntimeException | InterruptedException failure) {
                System.out.println("Cannot run \"" + line + "\": " + failure);
            }
            tickAndShow();
        }
    }

    /** Finds the mod beside its neoforge.mods.toml, builds it on a real event bus and loads its configs. */
    private static ModContainer load(Path configDir) throws Exception {
        Path root = Path.of(Main.class.getResource("/META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        Config toml = new TomlParser().parse(Files.readString(root.resolve("META-INF/neoforge.mods.toml")));
        String modId = toml.<List<Config>>get("mods").getFirst().get("modId");
        ModList.get().getMods().add(modId);
        List<Class<?>> classes = new ArrayList<>();
        try (var files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class") && !f.endsWith("module-info.class")).toList()) {
                String name = root.relativize(file).toString().replace('/', '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader()));
            }
        }
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId);
        for (Class<?> type : classes) {
            Mod annotation = type.getAnnotation(Mod.class);
            // Only a constructor taking exactly (IEventBus, ModContainer) is called here; FML
            // accepts mod constructors taking any of IEventBus, ModContainer and Dist.
            if (annotation != null && annotation.value().equals(modId)) type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        }
        for (Class<?> type : classes) {
            EventBusSubscriber annotation = type.getAnnotation(EventBusSubscriber.class);
            if (annotation != null && annotation.modid().equals(modId) && List.of(annotation.value()).contains(Dist.CLIENT)) NeoForge.EVENT_BUS.register(type);
        }
        // Each config is loaded here from configDir at start; NeoForge loads server-type configs
        // only when a world starts, from that world's folder.
        for (ModConfig config : container.getConfigs()) {
            config.getSpec().load(configDir.resolve(config.getFileName()));
            modBus.post(new ModConfigEvent.Loading(config));
            System.out.println("Config " + config.getType() + ": " + configDir.resolve(config.getFileName()));
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        System.out.println("Loaded " + modId + "; config screen: " + container.getCustomExtension(IConfigScreenFactory.class).isPresent()
                + "; payloads to server: " + PayloadRegistrar.TO_SERVER.keySet() + "; to client: " + PayloadRegistrar.TO_CLIENT.keySet());
        return container;
    }

    private static void command(ModContainer mod, String[] words) throws InterruptedException {
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "mods" -> MC.setScreen(mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, MC.screen));
            case "click" -> {
                AbstractWidget widget = MC.screen.children().get(Integer.parseInt(arg));
                MC.screen.mouseClicked(widget.getX() + widget.getWidth() / 2.0, widget.getY() + widget.getHeight() / 2.0, 0);
            }
            case "slide" -> {
                AbstractWidget widget = MC.screen.children().get(Integer.parseInt(arg));
                double x = widget.getX() + 4 + Double.parseDouble(words[2]) * (widget.getWidth() - 8), y = widget.getY() + widget.getHeight() / 2.0;
                if (MC.screen.mouseClicked(x, y, 0)) widget.mouseReleased(x, y, 0);
            }
            case "type" -> {
                if (!(MC.screen.getFocused() instanceof EditBox)) {
                    AbstractWidget box = MC.screen.children().stream().filter(EditBox.class::isInstance).findFirst().orElseThrow();
                    MC.screen.mouseClicked(box.getX() + 1, box.getY() + 1, 0);
                }
                for (char c : String.join(" ", List.of(words).subList(1, words.length)).toCharArray()) MC.screen.charTyped(c, 0);
            }
            case "key" -> MC.screen.keyPressed(Map.of("ESCAPE", GLFW.GLFW_KEY_ESCAPE, "PAGE_UP", GLFW.GLFW_KEY_PAGE_UP, "PAGE_DOWN", GLFW.GLFW_KEY_PAGE_DOWN).get(arg), 0, 0);
            case "esc" -> MC.screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
            case "scroll" -> MC.screen.mouseScrolled(MC.width / 2.0, MC.height / 2.0, 0, Double.parseDouble(arg));
            case "size" -> MC.resize(Integer.parseInt(arg), Integer.parseInt(words[2]));
            case "join" -> join(arg.equals("guest"));
            case "frame" -> frame();
            case "skill" -> {
                var skills = EpicFightCapabilities.getEntityPatch(MC.player, PlayerPatch.class).getPlayerSkills().containers;
                skills.clear();
                if (!arg.equals("none")) skills.add(new SkillContainer(new Skill(ResourceLocation.parse(arg)), true));
            }
            case "parkour" -> PlayerAnimator.get(MC.player).transformation = arg.equals("on") ? "parkour" : null;
            case "fail" -> PlayerRenderer.failing = arg.equals("on");
            default -> System.out.println("Unknown command " + words[0]);
        }
    }

    /** Enters a world: the local player, a connection with the registered channels, the integrated server's player, the login event. */
    private static void join(boolean guest) {
        Set<CustomPacketPayload.Type<?>> channels = new HashSet<>(PayloadRegistrar.TO_SERVER.keySet());
        channels.addAll(PayloadRegistrar.TO_CLIENT.keySet());
        Vec3 spawn = new Vec3(0.5, 64, 0.5);
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, spawn, guest ? 0 : 4);
        server.getPlayerList().getPlayers().add(player);
        MC.setSingleplayerServer(server);
        MC.player = new LocalPlayer(new ClientPacketListener(channels), spawn);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        System.out.println("Joined a world at (0.5, 64, 0.5) as " + (guest ? "a guest" : "an operator"));
    }

    /** One frame of 50 ms: the level stage, then the hand; prints what was drawn. */
    private static void frame() throws InterruptedException {
        Thread.sleep(50);
        var drawn = MC.renderBuffers().bufferSource().drawn;
        drawn.clear();
        Camera camera = new Camera(MC.player.position().add(0, 1.62, 0));
        // Only the AFTER_ENTITIES stage is posted, with a fresh pose stack and a partial tick of
        // 1; the game posts every stage each frame.
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, new PoseStack(), camera, running -> 1));
        boolean handHidden = NeoForge.EVENT_BUS.post(new RenderHandEvent()).isCanceled();
        drawn.forEach(vertex -> System.out.println("drawn: " + vertex));
        System.out.println("hand: " + (handHidden ? "hidden" : "shown") + "; name tag: " + (drawn.stream().anyMatch(v -> v.contains("name tag")) ? "shown" : "not drawn"));
        var model = ((PlayerRenderer) MC.getEntityRenderDispatcher().getRenderer(MC.player)).getModel();
        model.parts().forEach(part -> System.out.print(part.name + (part.visible ? " visible; " : " hidden; ")));
        System.out.println();
    }

    /** Runs one client tick, then prints the screen: the strings drawn, then each widget. */
    private static void tickAndShow() {
        // Only the Post event is fired, once per shown state; the game fires Pre and Post on every
        // 50 ms tick.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        if (MC.screen == null) {
            System.out.println("== no screen ==");
        } else {
            System.out.println("== " + MC.screen.getClass().getSimpleName() + (MC.getOverlay() != null ? " (loading)" : "") + " ==");
            GuiGraphics graphics = new GuiGraphics();
            MC.screen.render(graphics, 0, 0, 0);
            graphics.strings.forEach(text -> System.out.println("  " + text));
            List<AbstractWidget> widgets = MC.screen.children();
            for (int i = 0; i < widgets.size(); i++) {
                AbstractWidget widget = widgets.get(i);
                System.out.println("[" + i + "] " + widget.getMessage().getString() + (widget instanceof EditBox box ? ": \"" + box.getValue() + "\"" : "")
                        + (widget.active ? "" : " (inactive)") + (widget.getTooltip() == null ? "" : " | " + widget.getTooltip().message().getString().replace('\n', ' ')));
            }
        }
        System.out.println(">");
    }
}
