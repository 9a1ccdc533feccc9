/*
 * Tests, through TempFileWriter's static methods, that each chunk written for a thread is read
 * back from that thread's file as its own serialized ArrayList, in write order. The tests also
 * check that clear deletes the file and that the class's main, run in another JVM, prints one call
 * count per chunk.
 */
package com.evvelix.aspect;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class TempFileWriterTest {
   private ThreadDetails thread = new ThreadDetails(Thread.currentThread());

   /**
    * Builds call join points, none of them a return, whose index and unique call code are their
    * position in the list; the given names become the method names.
    */
   private static ArrayList chunk(String... names) {
      ArrayList list = new ArrayList();
      for (int i = 0; i < names.length; i++) {
         CallSignature signature = new CallSignature(names[i], "a.B", 1, "void", new String[0], new String[0], new String[0]);
         list.add(new StackJoinPoint(i, false, signature, "a.B", "a.C", "", 0, i, 0, "main", 10, "a.B"));
      }
      return list;
   }

   /** Writes two chunks, the second one the last, and returns the thread's file. */
   private File writeTwoChunks() {
      // The final flag is false for this chunk and true for the next one, which marks the second
      // chunk as the last.
      assertTrue(TempFileWriter.writeToTempFile(thread, chunk("run", "stop"), false));
      assertTrue(TempFileWriter.writeToTempFile(thread, chunk("end"), true));
      return TempFileWriter.getTempFile(thread);
   }

   @After
   public void clear() {
      // Removes the thread's file after each test; every test on the same thread builds an equal
      // ThreadDetails key.
      TempFileWriter.clear();
   }

   @Test
   public void chunksAreReadBackInWriteOrderAndClearDeletesTheFile() throws Exception {
      File file = writeTwoChunks();
      assertTrue(file.exists());

      ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
      ArrayList first = (ArrayList)ois.readObject();
      ArrayList second = (ArrayList)ois.readObject();
      ois.close();
      // Entry 1 of the first chunk is "stop", so the order inside a chunk is kept.
      assertEquals("stop", ((ISequenceJoinPoint)first.get(1)).getCallSignature().getName());
      assertEquals(Arrays.asList(2, 1), Arrays.asList(first.size(), second.size()));

      TempFileWriter.clear();
      assertFalse(file.exists());
      // After clear, the thread has no file registered.
      assertNull(TempFileWriter.getTempFile(thread));
   }

   @Test
   public void aListRefilledBetweenWritesIsReadBackWithItsNewContents() throws Exception {
      ArrayList list = chunk("run");
      assertTrue(TempFileWriter.writeToTempFile(thread, list, false));
      // The same list object is emptied and filled again, so the second read must show its two new
      // entries and not the single entry it held at the first write.
      list.clear();
      list.addAll(chunk("stop", "end"));
      assertTrue(TempFileWriter.writeToTempFile(thread, list, true));

      ObjectInputStream ois = new ObjectInputStream(new FileInputStream(TempFileWriter.getTempFile(thread)));
      assertEquals(1, ((ArrayList)ois.readObject()).size());
      assertEquals(2, ((ArrayList)ois.readObject()).size());
      ois.close();
   }

   @Test
   public void mainPrintsTheCountsOfTheFirstTwoChunks() throws Exception {
      File dir = Files.createTempDirectory("trace").toFile();
      File copy = new File(dir, "newFileName");
      Files.copy(writeTwoChunks().toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
      // Uses the java binary of the running JVM and the test's class path, so the child process
      // sees the same classes.
      String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
      Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), TempFileWriter.class.getName())
            .directory(dir).redirectErrorStream(true).start();
      BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      ArrayList counts = new ArrayList();
      for (String line; (line = reader.readLine()) != null;) {
         // Only the count lines are kept; any other output of main is ignored.
         if (line.startsWith("Number of calls:")) counts.add(line);
      }
      process.waitFor();
      copy.delete();
      dir.delete();
      // The expected lines are the sizes of the two chunks, 2 then 1, in write order.
      assertEquals(Arrays.asList("Number of calls:2", "Number of calls:1"), counts);
   }
}
