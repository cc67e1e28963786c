// Stand-in for NeoForge's ModConfigSpec: typed values with defaults, ranges and comments, kept in a TOML file through night-config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec {
    static {
        com.electronwill.nightconfig.core.Config.setInsertionOrderPreserved(true);
    }

    private final List<ConfigValue<?>> values;
    private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

    /** Host side: reads the file, puts missing or invalid values back to their defaults, and writes the result. */
    public void load(Path file) {
        this.file = file;
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build()) {
            if (Files.exists(file)) config.load();
            for (ConfigValue<?> value : values) value.read(config.get(value.path));
        }
        save();
    }

    public void save() {
        if (file == null) throw new IllegalStateException("Cannot save config value without assigned Config object present");
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build()) {
            for (ConfigValue<?> value : values) {
                config.set(value.path, value.get() instanceof Enum<?> constant ? constant.name() : value.get());
                config.setComment(value.path, " " + value.spec.getComment());
            }
            config.save();
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) { this.comment = comment; return this; }

        private <V extends ConfigValue<?>> V add(V value) { values.add(value); comment = ""; return value; }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue, comment, raw -> raw instanceof Boolean bool ? bool : null));
        }

        /**
         * An out-of-range number falls back to the default here, whereas NeoForge clamps it to the
         * nearer bound, so a file holding 5 for a range of 0 to 1 reads as the default here rather
         * than 1.
         */
        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue, comment, raw -> raw instanceof Number number
                    && number.doubleValue() >= min && number.doubleValue() <= max ? number.doubleValue() : null));
        }

        /**
         * The same holds for ints: an out-of-range value resets to the default instead of being
         * clamped.
         */
        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, comment, raw -> raw instanceof Number number
                    && number.longValue() >= min && number.longValue() <= max ? number.intValue() : null));
        }

        /**
         * Only an exact constant name matches here; NeoForge's defineEnum also accepts names in
         * any case, so "low" resets to the default here for a constant LOW.
         */
        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(new EnumValue<>(path, defaultValue, comment, raw -> Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants())
                    .filter(constant -> constant.name().equals(raw)).findFirst().orElse(null)));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Supplier<T> newElement, Predicate<Object> validator) {
            @SuppressWarnings("unchecked")
            Function<Object, List<? extends T>> reader = raw -> raw instanceof List<?> list && list.stream().allMatch(validator) ? List.copyOf((List<T>) list) : null;
            return add(new ConfigValue<>(path, defaultValue, comment, reader));
        }

        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }

    public record ValueSpec(String getComment) {}

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T defaultValue;
        private final ValueSpec spec;
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(String path, T defaultValue, String comment, Function<Object, T> reader) {
            this.path = path;
            this.defaultValue = this.value = defaultValue;
            this.spec = new ValueSpec(comment);
            this.reader = reader;
        }

        void read(Object raw) { T read = reader.apply(raw); value = read == null ? defaultValue : read; }

        @Override public T get() { return value; }
        public void set(T value) { this.value = value; }
        public T getDefault() { return defaultValue; }
        public ValueSpec getSpec() { return spec; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, Boolean defaultValue, String comment, Function<Object, Boolean> reader) { super(path, defaultValue, comment, reader); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, Double defaultValue, String comment, Function<Object, Double> reader) { super(path, defaultValue, comment, reader); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, Integer defaultValue, String comment, Function<Object, Integer> reader) { super(path, defaultValue, comment, reader); }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(String path, T defaultValue, String comment, Function<Object, T> reader) { super(path, defaultValue, comment, reader); }
    }
}
