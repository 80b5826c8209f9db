/*
 * Rewrites the game's SoundManager class as it loads, so the client audio player is told when the
 * sound system is torn down and set up again. The same class is the loading plugin and, through
 * getASMTransformerClass, its own transformer; every other class passes through unchanged. Inside
 * SoundManager, a static call to ClientAudioPlayer.onSoundSystemUnload goes at the start of
 * func_148613_b, and a call to onSoundSystemLoad goes before each plain return of func_148596_a.
 */
package com.quavazo.simplyspeakers.compat;

import java.util.Map;

import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

import org.objectweb.asm.*;

/** The mod's coremod: the game's SoundManager tells ClientAudioPlayer when its OpenAL context goes and comes back. */
@IFMLLoadingPlugin.MCVersion("1.12.2")
@IFMLLoadingPlugin.SortingIndex(1001) // after FML's deobfuscation: SRG names
@IFMLLoadingPlugin.TransformerExclusions("com.quavazo.simplyspeakers.compat.LegacySoundTransformer")
public final class LegacySoundTransformer implements IFMLLoadingPlugin, IClassTransformer {
    @Override
    public String[] getASMTransformerClass() { return new String[] { LegacySoundTransformer.class.getName() }; }

    // The rest of IFMLLoadingPlugin: no mod container, setup class or access transformer.
    public String getModContainerClass() { return null; }

    public String getSetupClass() { return null; }

    public void injectData(Map<String, Object> data) {}

    public String getAccessTransformerClass() { return null; }

    @Override
    public byte[] transform(String name, String transformedName, byte[] basicClass) {
        if (!"net.minecraft.client.audio.SoundManager".equals(transformedName)) return basicClass;
        // Flags 0 recompute neither frames nor stack sizes; the inserted calls take no arguments
        // and return void, so the existing values stay valid.
        ClassWriter writer = new ClassWriter(0);
        new ClassReader(basicClass).accept(new ClassVisitor(Opcodes.ASM5, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String method, String desc, String signature, String[] exceptions) {
                MethodVisitor visitor = super.visitMethod(access, method, desc, signature, exceptions);
                boolean unload = method.equals("func_148613_b"); // unloadSoundSystem
                // Methods are matched by name alone, not by descriptor; all others keep the plain
                // visitor.
                if (!unload && !method.equals("func_148596_a")) return visitor; // reloadSoundSystem
                return new MethodVisitor(Opcodes.ASM5, visitor) {
                    // Unload first, so the streams end while the context still exists.
                    @Override
                    public void visitCode() {
                        super.visitCode();
                        if (unload) call("onSoundSystemUnload");
                    }

                    @Override
                    public void visitInsn(int opcode) {
                        // Only RETURN is matched, so the hook runs on each normal exit of the void
                        // method and not when it ends by throwing.
                        if (!unload && opcode == Opcodes.RETURN) call("onSoundSystemLoad");
                        super.visitInsn(opcode);
                    }

                    private void call(String hook) {
                        // Written through super into the chained visitor, as a static call with
                        // descriptor ()V.
                        super.visitMethodInsn(Opcodes.INVOKESTATIC, "com/quavazo/simplyspeakers/client/ClientAudioPlayer", hook, "()V", false);
                    }
                };
            }
        }, 0);
        return writer.toByteArray();
    }
}
