/*
 * Checks how AgentProperty treats cfg/agent.ini: a missing file is written with defaults, a file
 * with the right header is loaded, a file with another header is rewritten from the values already
 * held, and finish writes back keys the file lacks.
 */
package newagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class AgentPropertyTest {
  @Test
  public void fileIsCreatedLoadedAndRewrittenWhenItsHeaderIsWrong() throws Exception {
    Path ini = new File("cfg", "agent.ini").toPath();
    Files.deleteIfExists(ini);
    // The file was deleted first, so the constructor must create it; its header and multicast
    // group default are checked.
    new AgentProperty();
    String text = Files.readString(ini);
    assertTrue(text, text.startsWith("#Agent Configuration Table"));
    assertTrue(text, text.contains("AGENT_AUTOLISTENIP=224.224.224.224"));

    // Editing one value from 10 to 30 shows that the constructor reads the file.
    Files.writeString(ini, text.replace("AGENT_DEFAULTEVTPULLTIME=10", "AGENT_DEFAULTEVTPULLTIME=30"));
    new AgentProperty();
    assertEquals("30", AgentProperty.getValue(AgentProperty.AGENT_DEFAULTEVTPULLTIME));

    // Under a wrong header, 99 is not loaded; the 30 read earlier stays and is written back under
    // the proper header.
    Files.writeString(ini, "#Other header\nAGENT_DEFAULTEVTPULLTIME=99\n");
    new AgentProperty();
    assertEquals("30", AgentProperty.getValue(AgentProperty.AGENT_DEFAULTEVTPULLTIME));
    text = Files.readString(ini);
    assertTrue(text, text.startsWith("#Agent Configuration Table"));
    assertTrue(text, text.contains("AGENT_DEFAULTEVTPULLTIME=30"));

    // a key the file lacks keeps its value, and is written back
    Files.writeString(ini, "#Agent Configuration Table\nAGENT_DEFAULTPORT=58632\n");
    new AgentProperty().finish();
    assertEquals("30", AgentProperty.getValue(AgentProperty.AGENT_DEFAULTEVTPULLTIME));
    assertTrue(Files.readString(ini).contains("AGENT_DEFAULTEVTPULLTIME=30"));
  }
}
