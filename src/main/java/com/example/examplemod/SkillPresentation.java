package com.example.examplemod;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** The skills in Epic Fight's registry, found by name so no Epic Fight class is needed. */
public final class SkillPresentation {
    public record Entry(String id, Component name) {}

    /** Epic Fight's skills, then Nightfall's, each sorted; empty without the registry. */
    public static List<Entry> entries() {
        Registry<?> skills = BuiltInRegistries.REGISTRY.get(ResourceLocation.fromNamespaceAndPath("epicfight", "skill"));
        if (skills == null) return List.of();
        return skills.keySet().stream()
                .filter(id -> id.getNamespace().equals("epicfight") || id.getNamespace().equals("nightfall"))
                .sorted(Comparator.comparing((ResourceLocation id) -> !id.getNamespace().equals("epicfight")).thenComparing(ResourceLocation::toString))
                .map(id -> new Entry(id.toString(), Component.translatableWithFallback("skill." + id.getNamespace() + "." + id.getPath(), id.getPath())))
                .toList();
    }

    private SkillPresentation() {
    }
}
