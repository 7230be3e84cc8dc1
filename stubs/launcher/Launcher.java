// Stand-in game's launcher for Minecraft 1.20.1 + Fabric: plays the loader's, Mixin's and the player's part so the mod runs here.
package launcher;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import brivavik.yutenelevels.client.ClientLevelData;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_161;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_185;
import net.minecraft.class_189;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_2985;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_3468;
import net.minecraft.class_437;
import net.minecraft.class_5134;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

import org.lwjgl.glfw.GLFW;

public final class Launcher {
    private static final String USAGE = "commands: advancement <namespace:path> <task|goal|challenge|hidden|root>"
            + " | stat <name> <value> | tick <n> | fill | key | click <x> <y> | drag <x1> <y1> <x2> <y2>"
            + " | scroll <x> <y> <amount> | esc | size <width> <height> | screenshot <file.png> | status | restart";
    private static final UUID PLAYER_UUID = UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8));
    private static final Map<String, class_189> FRAMES = Map.of(
            "task", class_189.field_1254, "goal", class_189.field_1249, "challenge", class_189.field_1250,
            "root", class_189.field_1254);
    // Mixin's part: the handlers injected into class_2985.method_12878, each with a concrete class of its mixin
    private static final Map<Method, Class<?>> GRANT_HANDLERS = new HashMap<>();
    private static boolean modsLoaded = false;

    public final class_310 client = new class_310();
    public MinecraftServer server;
    public class_3222 player;
    private final Map<String, class_2487> save = new HashMap<>();
    private int width = 427;
    private int height = 240;
    private int mouseX = 0;
    private int mouseY = 0;
    private int printedMessages = 0;

    public Launcher() {
        loadMods();
        startServer();
    }

    public static void main(String[] args) throws IOException {
        Launcher launcher = new Launcher();
        System.out.println("Player joined. " + USAGE);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (System.console() == null) {
                System.out.println("> " + line);
            }
            launcher.execute(line.trim());
        }
    }

    // As Fabric Loader does: mixins first, then every main and every client entrypoint, once a process
    private static synchronized void loadMods() {
        if (modsLoaded) {
            return;
        }
        modsLoaded = true;
        try {
            JsonObject mod = readJson("fabric.mod.json");
            readJson("assets/" + mod.get("id").getAsString() + "/lang/en_us.json").entrySet()
                    .forEach(entry -> class_5250.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                JsonObject mixins = readJson(config.getAsString());
                for (JsonElement name : mixins.getAsJsonArray("mixins")) {
                    loadMixin(mixins.get("package").getAsString() + "." + name.getAsString());
                }
            }
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (JsonElement entrypoint : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) newInstance(entrypoint.getAsString())).onInitialize();
            }
            for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) newInstance(entrypoint.getAsString())).onInitializeClient();
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("the mod could not be loaded", e);
        }
    }

    private static JsonObject readJson(String resource) throws IOException {
        try (InputStream stream = Launcher.class.getClassLoader().getResourceAsStream(resource)) {
            return JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static Object newInstance(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static void loadMixin(String className) throws IOException, ReflectiveOperationException {
        ClassNode node = new ClassNode();
        try (InputStream stream = Launcher.class.getClassLoader()
                .getResourceAsStream(className.replace('.', '/') + ".class")) {
            new ClassReader(stream).accept(node, ClassReader.SKIP_CODE);
        }
        // @Mixin is kept in the class file only, so it is read the way Mixin reads it
        boolean targetsTracker = node.invisibleAnnotations.stream()
                .filter(annotation -> annotation.desc.equals(Type.getDescriptor(Mixin.class)))
                .anyMatch(annotation -> mixinTargets(annotation).contains(Type.getType(class_2985.class)));
        // Only mixins whose @Mixin value lists class_2985 are kept, and of those only the @Inject
        // methods naming method_12878. Mixin itself applies every mixin the config lists, whatever
        // its target.
        if (!targetsTracker) {
            return;
        }
        Class<?> mixin = Class.forName(className);
        for (Method method : mixin.getDeclaredMethods()) {
            Inject inject = method.getAnnotation(Inject.class);
            if (inject != null && List.of(inject.method()).contains("method_12878")) {
                method.setAccessible(true);
                GRANT_HANDLERS.put(method, concreteClassOf(mixin));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Type> mixinTargets(AnnotationNode annotation) {
        // Only the value attribute is read here, so a mixin that names its target by string
        // through targets is skipped, though Mixin accepts that form.
        return (List<Type>) annotation.values.get(annotation.values.indexOf("value") + 1);
    }

    // A mixin class may be abstract: a subclass with a no-argument constructor stands in for the merged target
    private static Class<?> concreteClassOf(Class<?> mixin) throws IllegalAccessException {
        String superName = Type.getInternalName(mixin);
        ClassWriter writer = new ClassWriter(0);
        writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, superName + "$Merged", null, superName, null);
        MethodVisitor constructor = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
        constructor.visitVarInsn(Opcodes.ALOAD, 0);
        constructor.visitMethodInsn(Opcodes.INVOKESPECIAL, superName, "<init>", "()V", false);
        constructor.visitInsn(Opcodes.RETURN);
        constructor.visitMaxs(1, 1);
        writer.visitEnd();
        return MethodHandles.privateLookupIn(mixin, MethodHandles.lookup()).defineClass(writer.toByteArray());
    }

    private void startServer() {
        server = new MinecraftServer(save);
        player = new class_3222(server.method_30002(), PLAYER_UUID);
        server.method_3760().method_14571().add(player);
        class_3244 handler = new class_3244(player);
        client.connect(handler);
        // The join event gets null as its packet sender, where Fabric passes a real one.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, null, server);
    }

    public void execute(String line) {
        String[] words = line.split("\\s+");
        try {
            switch (words[0]) {
                case "advancement" -> advancement(words[1], words[2]);
                case "stat" -> stat(words[1], Integer.parseInt(words[2]));
                case "tick" -> tick(Integer.parseInt(words[1]));
                case "fill" -> fill();
                case "key" -> key();
                case "click" -> click(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                case "drag" -> drag(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                        Integer.parseInt(words[3]), Integer.parseInt(words[4]));
                case "scroll" -> scroll(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                        Double.parseDouble(words[3]));
                case "esc" -> esc();
                case "size" -> size(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                case "screenshot" -> screenshot(Path.of(words[1]));
                case "status" -> System.out.println(status());
                case "restart" -> restart();
                default -> throw new IllegalArgumentException(words[0]);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            System.out.println(USAGE);
        } catch (IllegalStateException | IOException e) {
            System.out.println(e.getMessage());
        }
        for (; printedMessages < player.messages.size(); printedMessages++) {
            System.out.println("[chat] " + player.messages.get(printedMessages).getString());
        }
    }

    public void advancement(String id, String frame) {
        String[] parts = id.split(":", 2);
        if (parts.length != 2 || !frame.equals("hidden") && !FRAMES.containsKey(frame)) {
            throw new IllegalArgumentException(id);
        }
        class_185 display = frame.equals("hidden") ? null : new class_185(class_2561.method_43470(parts[1]), FRAMES.get(frame));
        class_161 parent = frame.equals("root") ? null
                : new class_161(new class_2960(parts[0], "root"), null, new class_185(class_2561.method_43470("root"), class_189.field_1254));
        class_161 advancement = new class_161(new class_2960(parts[0], parts[1]), parent, display);

        class_2985 tracker = player.method_14236();
        // Handlers run only after method_12878 has returned true, whatever their @At says. Mixin
        // runs them at their injection point inside the target.
        if (!tracker.method_12878(advancement, "requirement")) {
            return;
        }
        try {
            for (Map.Entry<Method, Class<?>> handler : GRANT_HANDLERS.entrySet()) {
                Object merged = handler.getValue().getDeclaredConstructor().newInstance();
                for (Field shadow : handler.getKey().getDeclaringClass().getDeclaredFields()) {
                    if (shadow.isAnnotationPresent(Shadow.class)) {
                        Field target = class_2985.class.getDeclaredField(shadow.getName());
                        target.setAccessible(true);
                        shadow.setAccessible(true);
                        // Each call gets a fresh object with @Shadow fields copied from the
                        // tracker, so a handler that assigns a @Shadow field does not change the
                        // tracker. Under Mixin the handler runs on the tracker itself.
                        shadow.set(merged, target.get(tracker));
                    }
                }
                // The CallbackInfoReturnable is created and then dropped, so cancelling it or
                // setting a return value has no effect on the grant, unlike under Mixin.
                handler.getKey().invoke(merged, advancement, "requirement",
                        new CallbackInfoReturnable<Boolean>("method_12878", false));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("a mixin handler failed", e);
        }
    }

    public void stat(String name, int value) {
        player.method_14248().setStat(class_3468.field_15419, new class_2960("minecraft", name), value);
    }

    public void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            server.tick();
        }
    }

    public void fill() {
        player.method_31548().field_7547.replaceAll(slot -> slot.method_7960() ? new class_1799(class_1802.field_8802) : slot);
    }

    public void key() {
        client.pressKey(GLFW.GLFW_KEY_R);
        client.tick();
    }

    public void click(int x, int y) {
        mouseX = x;
        mouseY = y;
        // Only the press is delivered here. A real click is followed by a release, which in this
        // code only drag sends.
        screen().method_25402(x, y, 0);
    }

    public void drag(int x1, int y1, int x2, int y2) {
        click(x1, y1);
        screen().method_25403(x2, y2, 0, x2 - x1, y2 - y1);
        screen().method_25406(x2, y2, 0);
    }

    public void scroll(int x, int y, double amount) {
        screen().method_25401(x, y, amount);
    }

    public void esc() {
        screen().method_25404(GLFW.GLFW_KEY_ESCAPE, 1, 0);
    }

    public void size(int newWidth, int newHeight) {
        width = newWidth;
        height = newHeight;
        client.resize(newWidth, newHeight);
    }

    public void screenshot(Path file) throws IOException {
        int scale = 2;
        BufferedImage image = new BufferedImage(width * scale, height * scale, BufferedImage.TYPE_INT_ARGB);
        class_332 context = new class_332(image, scale);
        context.method_25294(0, 0, width, height, 0xFF4B6E3A);
        screen().method_25394(context, mouseX, mouseY, 0.0F);
        ImageIO.write(image, "png", file.toFile());
        System.out.println("saved " + file);
    }

    public String status() {
        List<String> stacks = new ArrayList<>();
        for (class_1799 stack : player.method_31548().field_7547) {
            if (!stack.method_7960()) {
                stacks.add(stack.method_7964().getString() + " x" + stack.method_7947());
            }
        }
        String claimed = IntStream.rangeClosed(1, 100)
                .filter(ClientLevelData::hasClaimedReward)
                .mapToObj(String::valueOf).collect(Collectors.joining(", "));
        return String.format("level %d, %d / %d NP, claimed [%s]%ninventory: %s%n"
                        + "health %.1f / %.1f, attack damage %.2f, movement speed %.3f",
                ClientLevelData.getLevel(),
                ClientLevelData.getNp(),
                ClientLevelData.getRequiredNp(), claimed, String.join(", ", stacks),
                player.method_6032(), player.method_6063(),
                player.method_5996(class_5134.field_23721).method_6194(),
                player.method_5996(class_5134.field_23719).method_6194());
    }

    public void restart() {
        server.save();
        client.method_1507(null);
        printedMessages = 0;
        startServer();
    }

    private class_437 screen() {
        if (client.field_1755 == null) {
            throw new IllegalStateException("no screen is open");
        }
        return client.field_1755;
    }
}
