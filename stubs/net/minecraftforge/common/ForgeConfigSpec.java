// Stand-in for Forge's ForgeConfigSpec (not served by any registry here): boolean values, read
// from a TOML file through night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Holds the boolean values a Builder defines, in order, each taking the comment set just before
 * its define call; load fills them from one TOML file and saves it back, so each BooleanValue then
 * returns the file's value.
 */
public class ForgeConfigSpec {
    private final List<BooleanValue> values;

    private ForgeConfigSpec(List<BooleanValue> values) {
        this.values = values;
    }

    /** Reads the values from the file, writing those missing or not boolean with their defaults. */
    public void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
            try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).build()) {
                config.load();
                for (BooleanValue value : values) {
                    if (!(config.get(value.path) instanceof Boolean)) {
                        config.set(value.path, value.defaultValue);
                        config.setComment(value.path, value.comment);
                    }
                    value.value = config.get(value.path);
                }
                config.save();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<BooleanValue> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(path, comment, defaultValue);
            values.add(value);
            comment = null;
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }

    /** Its default until the file is loaded. */
    public static class BooleanValue implements Supplier<Boolean> {
        private final String path;
        private final String comment;
        private final boolean defaultValue;
        private volatile boolean value;

        private BooleanValue(String path, String comment, boolean defaultValue) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        @Override
        public Boolean get() {
            return value;
        }
    }
}
