// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.client;

import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.fml.ModLoader;

/** The client of the single-player session, with its integrated server. */
public class Minecraft {
    private static Minecraft instance;

    public final Font f_91062_ = new Font(); // font
    public final Options f_91066_ = new Options(); // options
    public ClientLevel f_91073_; // level
    public LocalPlayer f_91074_; // player
    public Screen f_91080_; // screen
    public MinecraftServer singleplayerServer;
    public final ParticleEngine particleEngine = new ParticleEngine();
    private final SoundManager soundManager = new SoundManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private ClientPacketListener connection;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    /** The GUI-scaled window size a screen is laid out in. */
    public final int guiWidth = 427;
    public final int guiHeight = 240;
    /** The server player's position as last synced, to see a teleport made on the server. */
    private Vec3 lastSynced;
    /** The server player's inventory slots and selected slot as last sent to the client. */
    private ItemStack[] sentSlots;
    private int sentSelected;

    public static synchronized Minecraft m_91087_() { // getInstance
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public SoundManager m_91106_() { return soundManager; } // getSoundManager

    public void m_91152_(Screen screen) { // setScreen
        f_91080_ = screen;
        if (screen != null) screen.init(this, guiWidth, guiHeight);
    }

    public ItemRenderer m_91291_() { return itemRenderer; } // getItemRenderer

    public ClientPacketListener m_91403_() { return connection; } // getConnection

    /** Runs on the client's main thread, before the next client tick. */
    public void execute(Runnable work) { tasks.add(work); }

    /** Loads the mod, then opens a fresh flat world with one player who logs in. */
    public void startSinglePlayer() {
        ModLoader.loadMods();
        leaveWorld();
        singleplayerServer = new MinecraftServer();
        UUID uuid = UUID.randomUUID();
        ServerPlayer player = new ServerPlayer(singleplayerServer.overworld(), uuid, "Player");
        player.m_6034_(0.5, singleplayerServer.overworld().groundHeight, 0.5);
        joinWorld(player);
    }

    /** Leaves the world and opens it again: the same player, with what was saved of him, logs in anew. */
    public ServerPlayer rejoin() {
        ServerPlayer player = serverPlayer();
        leaveWorld();
        singleplayerServer.m_6846_().remove(player);
        joinWorld(player);
        return player;
    }

    /** The client opens the server's level and the player logs in. */
    private void joinWorld(ServerPlayer player) {
        f_91073_ = new ClientLevel(singleplayerServer.overworld());
        connection = new ClientPacketListener();
        joinClient(player);
        singleplayerServer.m_6846_().placeNewPlayer(player);
    }

    /** Back at the title screen: the server's level unloads; no world, every key up, one client tick. */
    private void leaveWorld() {
        if (singleplayerServer != null) MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(singleplayerServer.overworld()));
        f_91074_ = null;
        f_91073_ = null;
        connection = null;
        f_91080_ = null;
        tasks.clear();
        f_91066_.releaseAll();
        Screen.shiftDown = false;
        particleEngine.clear();
        soundManager.stopAll();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Death screen's respawn button: the server makes the new player, the client follows. */
    public ServerPlayer respawn() {
        return respawn(false);
    }

    /** The same, or with keepEverything the End's exit portal and its credits. */
    public ServerPlayer respawn(boolean keepEverything) {
        ServerPlayer newPlayer = singleplayerServer.m_6846_().respawn(serverPlayer(), keepEverything);
        f_91074_.m_146870_();
        joinClient(newPlayer);
        return newPlayer;
    }

    private void joinClient(ServerPlayer player) {
        LocalPlayer local = new LocalPlayer(f_91073_, player.m_20148_(), "Player");
        local.setId(player.m_19879_());
        local.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        f_91074_ = local;
        f_91073_.localPlayer = local;
        lastSynced = player.m_20182_();
        sentSlots = new ItemStack[local.m_150109_().m_6643_()];
        sentSelected = -1;
    }

    /** The local player's ServerPlayer. */
    public ServerPlayer serverPlayer() {
        return f_91074_ == null ? null : singleplayerServer.m_6846_().m_11259_(f_91074_.m_20148_());
    }

    /** One game tick: the client tick, the local player's state sent to the server, then the server tick. */
    public void runTick() {
        runTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91074_ != null) {
            f_91074_.f_19797_++;
            f_91074_.m_8119_();
        }
        soundManager.tick();
        particleEngine.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        ServerPlayer player = serverPlayer();
        if (player != null) {
            LocalPlayer local = f_91074_;
            player.m_146922_(local.m_146908_());
            player.m_146926_(local.m_146909_());
            player.m_5616_(local.m_6080_());
            player.m_20260_(local.m_6144_());
            player.m_6858_(local.m_20142_());
            player.applyClientMovement(local.m_20185_(), local.m_20186_(), local.m_20189_(), local.m_146908_(), local.m_146909_(), local.m_20096_());
            lastSynced = player.m_20182_();
        }
        singleplayerServer.tickServer();
        player = serverPlayer();
        if (player != null && f_91074_ != null) {
            if (!player.m_20182_().equals(lastSynced)) {
                f_91074_.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
            }
            if (player.f_19864_) {
                player.f_19864_ = false;
                f_91074_.m_20256_(player.m_20184_());
            }
            f_91074_.copyStateFrom(player);
            sendInventoryChanges(player.m_150109_(), f_91074_.m_150109_());
        }
    }

    /** The container sync: each slot that changed on the server since it was last sent, and the selected slot. */
    private void sendInventoryChanges(Inventory from, Inventory to) {
        for (int i = 0; i < sentSlots.length; i++) {
            ItemStack s = from.m_8020_(i), sent = sentSlots[i];
            if (sent != null && sent.getCount() == s.getCount() && ItemStack.isSameItemSameTags(sent, s)) continue;
            sentSlots[i] = s.m_41777_();
            to.setItem(i, s.m_41777_());
        }
        if (from.selected != sentSelected) to.selected = sentSelected = from.selected;
    }

    /** Queued client work (received packets), run at each frame and tick. */
    private void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }

    /** Draws one frame: queued client work, the HUD overlays, then the open screen. Returns what was drawn. */
    public GuiGraphics renderFrame() {
        runTasks();
        GuiGraphics graphics = new GuiGraphics(guiWidth, guiHeight);
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics, 0.0F));
        if (f_91080_ != null) f_91080_.m_88315_(graphics, 0, 0, 0.0F);
        return graphics;
    }
}
