/*
 * Runs the launcher main class in a child JVM on the test's own classpath, writing one command per
 * line to its stdin and collecting its output up to each '>' prompt as the resulting screen text.
 * settings skips the welcome screen and opens the mod settings; file reads the saved client or
 * server TOML from the config directory.
 */
package com.example.examplemod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** The launcher in its own JVM, driven as a user drives it: one command a line, one screen back. */
final class Game implements AutoCloseable {
    final Path config;
    /**
     * Output of the first two prompts printed at startup, before any command is sent.
     */
    final String start;
    private final Process process;
    private final BufferedReader out;
    private final Writer in;

    Game(Path config, String... options) throws IOException {
        this.config = config;
        // stdout.encoding is set to UTF-8 to match the reader, so characters such as ● and ·
        // arrive intact.
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-Dstdout.encoding=UTF-8",
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main", "--config", config.toString()));
        command.addAll(List.of(options));
        // stderr is merged into the same stream, so logged errors show up in the screen text that
        // tests read.
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        in = process.outputWriter(StandardCharsets.UTF_8);
        start = read() + read();
    }

    /** Starts past the welcome screen and opens the settings. */
    static Game settings(Path config, String... options) throws IOException {
        Path file = Files.createDirectories(config).resolve("examplemod-client.toml");
        String lines = Files.exists(file) ? Files.readString(file) : "";
        // Marks the language welcome as already chosen, keeping any existing config lines.
        if (!lines.contains("language_chosen")) Files.writeString(file, lines + "language_chosen = true\n");
        Game game = new Game(config, options);
        game.send("mods");
        return game;
    }

    String send(String command) throws IOException {
        in.write(command + "\n");
        in.flush();
        return read();
    }

    String file(String side) throws IOException {
        return Files.readString(config.resolve("examplemod-" + side + ".toml"));
    }

    private String read() throws IOException {
        StringBuilder text = new StringBuilder();
        // A '>' line ends a reply, and end of stream also stops the loop, so a process that has
        // exited cannot block it.
        for (String line; (line = out.readLine()) != null && !line.equals(">"); ) text.append(line).append('\n');
        return text.toString();
    }

    @Override
    public void close() throws Exception {
        // Closing stdin gives the child end of input, and waitFor then blocks until it exits.
        in.close();
        process.waitFor();
    }
}
