/*
 * Checks that a Twitter direct message is refused for a user with no linked Twitter account. It is
 * then sent once the account is linked through the web page, with the text and recipient recorded.
 */
package com.dalrirex.task;

import static org.junit.Assert.assertEquals;

import com.dalrirex.host.Host;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoSendPrivateMessageTwitterTaskTest {

	/**
	 * Collects the callbacks' tags in the order they fire, so one string shows the result of both
	 * tasks.
	 */
	private final StringBuilder outcome = new StringBuilder();

	/**
	 * Builds a callback that appends its tag and returns null, so each task's success and refusal
	 * paths can be told apart.
	 */
	private Callable<Object> note(final String what) {
		return new Callable<Object>() {
			public Object call() {
				outcome.append(what);
				return null;
			}
		};
	}

	@Test
	public void directMessageNeedsALinkedTwitterAccount() throws Exception {
		Host host = new Host();
		host.signUp("ana", "secreto1");
		new DoSendPrivateMessageTwitterTask(host.top(), "42", "Únete", note("sent "), note("refused "));
		// The task runs asynchronously; settling lets it finish before the outcome is checked.
		host.settle();
		assertEquals("refused ", outcome.toString());

		host.tap("tabsImage#2");
		host.tap("tabsImageEmitir");
		host.tap("panelToggleBtnTwitter");
		host.followWeb();
		new DoSendPrivateMessageTwitterTask(host.top(), "42", "Únete", note("sent "), note("refused "));
		host.settle();
		// The first task was refused and the second one sent, in that order.
		assertEquals("refused sent ", outcome.toString());
		Map<String, Object> message = Host.twitter.messages.get(Host.twitter.messages.size() - 1);
		assertEquals("Únete", message.get("text"));
		// The recipient passed as the string "42" is recorded as the long 42.
		assertEquals(42L, message.get("recipient_id"));
	}
}
