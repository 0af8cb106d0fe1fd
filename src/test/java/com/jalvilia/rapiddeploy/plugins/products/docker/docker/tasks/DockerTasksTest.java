/*
 * Drives each Docker task end to end the way the server would. The run helper fills a task's
 * parameters, always including this test's host, calls runTask on the task's job parameters and
 * returns that map. The docker and dockerOn helpers then check the outcome by calling the docker
 * executable directly with DOCKER_HOST set. Each test instance has its own host value, so
 * containers and images from one test are not seen by another. Task failures reach the tests as
 * CommandExecutionException or RapidDeployException thrown out of runTask.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvilia.rapiddeploy.exceptions.CommandExecutionException;
import com.jalvilia.rapiddeploy.exceptions.RapidDeployException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each task run as the server runs it, against the docker stand-in on a host of its own.
 */
class DockerTasksTest {

    /**
     * System.nanoTime gives each test instance a different socket path. JUnit Jupiter creates one
     * instance per test method by default, so every test talks to its own host.
     */
    private final String host = "unix:///run/docker-test-" + System.nanoTime() + ".sock";

    /**
     * dockerHost is put in first, so a pair naming dockerHost would override it.
     */
    private Map<String, Object> run(AbstractDockerTask task, String... pairs) throws Throwable {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("dockerHost", host);
        for (String pair : pairs) {
            // Each pair is split at its first '=', so environmentVariable=MODE=prod gives the key
            // environmentVariable and the value MODE=prod. A pair with no '=' makes indexOf return
            // -1 and substring throw.
            parameters.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        task.setTaskParameters(parameters);
        // The task writes its result into the same map it is given; outputParameter names the key
        // the tests read back.
        task.runTask(task.getJobParams());
        return task.getJobParams();
    }

    /**
     * Runs docker against this test's host; dockerOn lets a test address some other host.
     */
    private String docker(String... args) throws Exception {
        return dockerOn(host, args);
    }

    private static String dockerOn(String dockerHost, String... args) throws Exception {
        List<String> command = new ArrayList<String>(Arrays.asList(args));
        command.add(0, "docker");
        // stderr is merged into stdout, so a failing command's message ends up in the assertion
        // text.
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        builder.environment().put("DOCKER_HOST", dockerHost);
        Process process = builder.start();
        // All output is read before waitFor, so a full pipe cannot block the process before it
        // exits.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        // A non-zero exit fails the test at once, showing docker's own output as the message.
        assertEquals(0, process.waitFor(), output);
        return output;
    }

    private static String unzip(File zip) throws Exception {
        try (ZipFile zipFile = new ZipFile(zip)) {
            // Only the first zip entry is read; the snapshot zips are expected to hold a single
            // JSON file.
            return new String(zipFile.getInputStream(zipFile.entries().nextElement()).readAllBytes(),
                    StandardCharsets.UTF_8);
        }
    }

    @Test
    void versionNamesTheDockerHost() throws Throwable {
        // The version output is expected to contain the socket path passed as dockerHost, which
        // shows the host setting reached the process.
        assertTrue(run(new DockerVersion(), "outputParameter=version").get("version").toString().contains(host));
    }

    @Test
    void pullImageAddsTheImage() throws Throwable {
        Map<String, Object> jobParams = run(new DockerPullImage(), "repositoryImage=busybox", "outputParameter=out");

        assertTrue(jobParams.get("out").toString().contains("busybox:latest"));
        assertTrue(docker("images").contains("busybox"));
    }

    @Test
    void listImagesGivesIdsOnlyWhenQuiet() throws Throwable {
        docker("pull", "busybox");
        docker("pull", "nginx");

        // The task's output must match docker images -q exactly, which holds because DockerUtils
        // trims its output the same way.
        assertEquals(docker("images", "-q"), run(new DockerListImages(), "quiet=true", "outputParameter=out").get("out"));
        // all=true without quiet gives the full table with its REPOSITORY header, and it still
        // includes the pulled image.
        String table = run(new DockerListImages(), "all=true", "outputParameter=out").get("out").toString();
        assertTrue(table.contains("REPOSITORY") && table.contains("nginx"), table);
    }

    @Test
    void buildWritesTheDockerfileAndTagsTheImage(@TempDir Path root) throws Throwable {
        // Setting dockerFileName makes the command pass -f, and the text is written as App.docker
        // under the temporary root.
        Map<String, Object> jobParams = run(new DockerBuild(), "imageName=me/app", "dockerFileName=App.docker",
                "dockerFileText=FROM busybox", "dockerBuildRootPath=" + root, "outputParameter=out");

        // The file must hold exactly the given text, since it is written in UTF-8 with nothing
        // added.
        assertEquals("FROM busybox", Files.readString(root.resolve("App.docker")));
        assertTrue(jobParams.get("out").toString().contains("Successfully tagged me/app:latest"));
        assertTrue(docker("images").contains("me/app"));
    }

    @Test
    void runContainerGivesTheIdOfARunningContainer() throws Throwable {
        String id = run(new DockerRunContainer(), "repositoryImage=nginx", "containerName=web", "detachedMode=true",
                "outputParameter=id").get("id").toString();

        // A detached run prints the full 64-character hexadecimal id, and that id becomes the
        // output.
        assertTrue(id.matches("[0-9a-f]{64}"), id);
        // ps -q shows the 12-character short form, and this is the only running container, so the
        // two must match.
        assertEquals(id.substring(0, 12), docker("ps", "-q"));
    }

    @Test
    void runContainerHandsEveryOptionToDocker() throws Throwable {
        // Every option is set except detachedMode. The links value contains a space after the
        // comma to test trimming.
        run(new DockerRunContainer(), "repositoryImage=nginx", "containerName=web", "ttyMode=true",
                "publishAllHostPorts=true", "publishContainerPort=8080:80", "bindVolume=/data:/data",
                "environmentVariable=MODE=prod", "linkedContainers=db, cache", "containerMemorySize=512",
                "containerMemoryUnit=m");

        String inspect = docker("inspect", "web");
        // The expected Args follow RunContainerCommand's order: flags, then -p, -v, -e, the links,
        // -m and --name. Both links arrive trimmed, and 512 and m arrive joined as 512m.
        assertTrue(inspect.contains("\"Args\": [\"-t\", \"-P\", \"-p\", \"8080:80\", \"-v\", \"/data:/data\", \"-e\", "
                + "\"MODE=prod\", \"--link\", \"db\", \"--link\", \"cache\", \"-m\", \"512m\", \"--name\", \"web\"]"),
                inspect);
        assertTrue(inspect.contains("\"Running\": false"), inspect);
    }

    @Test
    void startContainerStartsIt() throws Throwable {
        // Creates a container named web for the task to start.
        docker("run", "--name", "web", "busybox");

        run(new DockerStartContainer(), "containerName=web");

        assertTrue(docker("ps").contains("web"));
    }

    @Test
    void startingAnUnknownContainerFailsTheTask() {
        // docker exits non-zero for an unknown name, and DockerUtils turns that exit into
        // CommandExecutionException.
        assertThrows(CommandExecutionException.class, () -> run(new DockerStartContainer(), "containerName=none"));
    }

    @Test
    void stopContainerStopsIt() throws Throwable {
        docker("run", "-d", "--name", "web", "nginx");

        run(new DockerStopContainer(), "containerName=web");

        // No container is left running, but web still exists in the all-containers listing, so
        // stop does not remove it.
        assertEquals("", docker("ps", "-q"));
        assertTrue(docker("ps", "-a").contains("web"));
    }

    @Test
    void stopAllContainersStopsEveryRunningOne() throws Throwable {
        docker("run", "-d", "--name", "web", "nginx");
        docker("run", "-d", "--name", "db", "nginx");
        // The job container is created without -d, and the check below expects it to be absent
        // from ps -q. The stop task therefore sees only web and db, and all three containers
        // remain afterwards.
        docker("run", "--name", "job", "busybox");

        run(new DockerStopAllContainers());

        assertEquals("", docker("ps", "-q"));
        assertEquals(3, docker("ps", "-a", "-q").lines().count());
    }

    @Test
    void removeContainerStopsAndRemovesIt() throws Throwable {
        docker("run", "-d", "--name", "web", "nginx");

        run(new DockerRemoveContainer(), "containerName=web");

        // Removal is expected to take the running container away too, leaving nothing even in the
        // all-containers listing.
        assertEquals("", docker("ps", "-a", "-q"));
    }

    @Test
    void removeContainerRemovesWhenStopFailsAndFailsWhenItDoesNotExist() throws Throwable {
        docker("run", "--name", "web", "busybox");

        // This container is not running, yet removal must still succeed.
        run(new DockerRemoveContainer(), "containerName=web");

        assertEquals("", docker("ps", "-a", "-q"));
        // A second removal of the same name must fail, because the container no longer exists.
        assertThrows(CommandExecutionException.class, () -> run(new DockerRemoveContainer(), "containerName=web"));
    }

    @Test
    void removeAllContainersRemovesRunningAndStoppedOnes() throws Throwable {
        docker("run", "-d", "--name", "web", "nginx");
        docker("run", "--name", "job", "busybox");

        run(new DockerRemoveAllContainers());

        // ps -a -q in the remove-all task covers both the running and the stopped container.
        assertEquals("", docker("ps", "-a", "-q"));
    }

    @Test
    void removeImageRemovesTheContainerThatUsedIt() throws Throwable {
        docker("run", "-d", "--name", "web", "nginx");

        // Removing the image is expected to remove the container created from it as well, so both
        // listings end up empty.
        run(new DockerRemoveImage(), "containerName=web", "repositoryImage=nginx");

        assertEquals("", docker("ps", "-a", "-q"));
        assertEquals("", docker("images", "-q"));
    }

    @Test
    void runCommandRunsTheWordsOfTheCommand() throws Throwable {
        // The command words are passed through unchanged, so the task's output is the id that
        // docker run -d printed.
        Object id = run(new DockerRunCommand(), "command=run -d --name web nginx", "outputParameter=out").get("out");

        assertTrue(docker("ps").contains("web"));
        // That output must equal the full Id that docker inspect reports for web.
        assertTrue(docker("inspect", "web").contains("\"Id\": \"" + id + "\""));
    }

    @Test
    void snapshotContainerUploadsTheInspectJson() throws Throwable {
        // A time-based name keeps this snapshot's file names from clashing with those left by
        // earlier runs.
        String name = "snap" + System.nanoTime();
        docker("run", "-d", "--name", name, "nginx");

        run(new DockerSnapshotContainer(), "containerName=" + name);

        File json = new File(System.getProperty("java.io.tmpdir"), "container_" + name + ".json");
        // The JSON file written in the temp directory must be gone after the upload.
        assertFalse(json.exists());
        // The uploaded zip in the snapshotDir system-property folder must hold exactly the inspect
        // output.
        assertEquals(docker("inspect", name), unzip(new File(System.getProperty("snapshotDir"), json.getName() + ".zip")));
    }

    @Test
    void snapshotImageStaysOnTheTargetWhenAsked() throws Throwable {
        docker("pull", "busybox");
        File zip = new File(System.getProperty("java.io.tmpdir"), "image_busybox.json.zip");
        // Leftovers from earlier runs are deleted first, so the existence checks below reflect
        // only this run.
        Files.deleteIfExists(zip.toPath());
        Files.deleteIfExists(new File(System.getProperty("snapshotDir"), zip.getName()).toPath());

        run(new DockerSnapshotImage(), "repositoryImage=busybox", "saveOnTarget=true");

        assertEquals(docker("inspect", "busybox"), unzip(zip));
        // With saveOnTarget the zip stays in the temp directory, and no copy reaches snapshotDir.
        assertFalse(new File(System.getProperty("snapshotDir"), zip.getName()).exists());
    }

    @Test
    void snapshotOfAnUnknownContainerFails() {
        // An unknown container makes the snapshot fail with RapidDeployException or a subclass of
        // it.
        assertThrows(RapidDeployException.class, () -> run(new DockerSnapshotContainer(), "containerName=none"));
    }

    @Test
    void provisionInstallsDockerWithYum() throws Throwable {
        // The installer leaves a file named yum-installed under the directory given by
        // DOCKER_STUB_HOME. It is deleted first so that an earlier run cannot satisfy the check.
        File installed = new File(System.getenv("DOCKER_STUB_HOME"), "yum-installed");
        Files.deleteIfExists(installed.toPath());

        run(new DockerProvision());

        // The file must name the package the install command asked for.
        assertEquals("docker-io", Files.readString(installed.toPath()).trim());
    }

    @Test
    void domainMarshalsTheSettingsToXml() {
        DockerRunContainer task = new DockerRunContainer();
        // Only the parameters are set here; runTask is not called and no docker process is
        // started.
        task.setTaskParameters(Map.of("containerName", "web", "detachedMode", "true"));

        // toXML is expected to write each setting as an element named after its parameter.
        String xml = task.getDomain().toXML();

        assertTrue(xml.contains("<containerName>web</containerName>") && xml.contains("<detachedMode>true</detachedMode>"),
                xml);
    }

    @Test
    void dockerHostKeepsTwoHostsApart() throws Throwable {
        String otherHost = host + ".other";
        // Creates web on this test's host only.
        run(new DockerRunContainer(), "repositoryImage=nginx", "containerName=web", "detachedMode=true");

        // The other host must show no containers at all, not even stopped ones.
        assertEquals("", dockerOn(otherHost, "ps", "-a", "-q"));
        // The same name web can be used again on the other host without a clash.
        dockerOn(otherHost, "run", "-d", "--name", "web", "nginx");
        // This test's host still has exactly one running container, so the run on the other host
        // did not land here.
        assertEquals(1, docker("ps", "-q").lines().count());
    }
}
