/*
 * Tests the demo window and the parts it holds. Before each test a fresh window is built and shown
 * on the event dispatch thread, and after each test every open window is disposed. The helpers
 * find components by type or button text anywhere in a container tree. A click that opens a modal
 * window is queued on the event thread while the test thread polls for that window to appear.
 * Checks that must see Swing state run on the event thread through onEdt.
 */
package telvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import telvabex.common.BaseDialog;
import telvabex.common.FileNameValueField;
import telvabex.common.NameComboField;
import telvabex.common.NameValueField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Jobs 1 to 5: the demo window, its dialog, the path chooser, the text and the combo fields.
 */
public class ProgramTest
{
	/**
	 * Set by start() before each test and read by every test.
	 */
	ComponentTest frame;

	@Before
	public void start() throws Exception
	{
		// Creating and showing the window inside invokeAndWait keeps Swing work on the event
		// thread and makes sure the window is up before the test body runs.
		onEdt(new Runnable()
		{
			public void run()
			{
				frame = new ComponentTest();
				frame.startup();
			}
		});
	}

	@After
	public void stop() throws Exception
	{
		onEdt(new Runnable()
		{
			public void run()
			{
				// Disposes every window the JVM still knows of, including dialogs and choosers the
				// test opened, so none of them carries over into the next test.
				for (Window w : Window.getWindows())
					w.dispose();
			}
		});
	}

	/**
	 * Searches depth first, so a parent comes before its own children, in component order; a
	 * matching container is searched too, so nested matches are also returned.
	 */
	static <T> List<T> find(Container c, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(find((Container)child, type));
		}
		return found;
	}

	/**
	 * Returns the first button in find() order whose text equals the given text, or fails the test
	 * if there is none.
	 */
	static AbstractButton button(Container c, String text)
	{
		for (AbstractButton b : find(c, AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		throw new AssertionError("no button " + text);
	}

	/** Clicks later, since the click opens a modal window, then waits for a window of that type. */
	static <T extends Window> T clickAndWait(final AbstractButton b, Class<T> type) throws Exception
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				b.doClick();
			}
		});
		// Polls up to 100 times at 50 ms, about five seconds in all; the first showing window of
		// the type, in getWindows() order, is returned.
		for (int i = 0; i < 100; i++)
		{
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			Thread.sleep(50);
		}
		throw new AssertionError("no window shown");
	}

	/**
	 * Blocks until r has run on the event thread; an exception thrown in r reaches the caller
	 * wrapped in an InvocationTargetException.
	 */
	static void onEdt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	@Test
	public void startShowsTheFieldsAndButton()
	{
		assertTrue(frame.isShowing());
		assertEquals(JFrame.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
		// The parent of the first text field is taken as the panel that holds all the fields, and
		// it must hold exactly three.
		Container fields = find(frame.getContentPane(), NameValueField.class).get(0).getParent();
		assertEquals(3, fields.getComponentCount());
		// getClass() equality requires each slot to hold exactly that class, not a subclass of it.
		assertEquals(NameValueField.class, fields.getComponent(0).getClass());
		assertEquals(FileNameValueField.class, fields.getComponent(1).getClass());
		assertEquals(NameComboField.class, fields.getComponent(2).getClass());
		assertTrue(button(frame.getContentPane(), "Test dialog").isShowing());
	}

	@Test
	public void dialogOpensClosesOnEitherButtonAndOpensAgain() throws Exception
	{
		AbstractButton open = button(frame.getContentPane(), "Test dialog");
		BaseDialog first = null;
		for (String label : new String[] {"Cancel", "OK"})
		{
			final BaseDialog dialog = clickAndWait(open, BaseDialog.class);
			assertEquals("Test Dialog", dialog.getTitle());
			assertSame(frame, dialog.getOwner());
			// The second round must get back the very same dialog, since its buttons only hide it.
			if (first != null)
				assertSame(first, dialog);
			first = dialog;
			final AbstractButton close = button(dialog.getContentPane(), label);
			onEdt(new Runnable()
			{
				public void run()
				{
					close.doClick();
				}
			});
			// The click ran to completion on the event thread, so by now the dialog must be
			// hidden.
			assertFalse(dialog.isShowing());
		}
	}

	/** Opens the chooser of the "..." button with the given text typed in, then approves or cancels it. */
	File browse(final FileNameValueField field, String typed, final File choice) throws Exception
	{
		// The typed text decides which directory the chooser opens at.
		field.getTextField().setText(typed);
		JDialog dialog = clickAndWait(button(field, "..."), JDialog.class);
		final JFileChooser chooser = find(dialog, JFileChooser.class).get(0);
		assertEquals(JFileChooser.DIRECTORIES_ONLY, chooser.getFileSelectionMode());
		// Canonical form keeps the comparisons from being thrown off by symbolic links or relative
		// parts in the path.
		File shownAt = chooser.getCurrentDirectory().getCanonicalFile();
		// As a user does: types the choice into the chooser's name field, then clicks Open or Cancel.
		onEdt(new Runnable()
		{
			public void run()
			{
				if (choice != null)
					find(chooser, JTextField.class).get(0).setText(choice.getPath());
				// The Open or Cancel label is read from the look and feel's UIManager text, so the
				// lookup matches whatever label the chooser itself shows.
				button(chooser, UIManager.getString(choice == null ? "FileChooser.cancelButtonText" : "FileChooser.openButtonText")).doClick();
			}
		});
		// Waits for the "..." click to finish, which puts the choice in the field after the chooser closes.
		onEdt(new Runnable()
		{
			public void run()
			{
			}
		});
		assertFalse(dialog.isShowing());
		// Gives back the directory the chooser opened at, so the caller can check where it
		// started.
		return shownAt;
	}

	@Test
	public void browseButtonPutsTheChosenDirectoryInTheField() throws Exception
	{
		FileNameValueField field = find(frame.getContentPane(), FileNameValueField.class).get(0);
		File dir = Files.createTempDirectory("telvabex").toFile();
		File sub = new File(dir, "templates");
		sub.mkdir();

		// The typed path is an existing directory, so the chooser opens there, and choosing
		// "templates" puts that directory's absolute path into the field.
		assertEquals(dir.getCanonicalFile(), browse(field, dir.getPath(), sub));
		assertEquals(sub.getAbsolutePath(), field.getValue());

		// A typed file that does not exist opens at its parent; Cancel keeps the text.
		assertEquals(sub.getCanonicalFile(), browse(field, new File(sub, "missing").getPath(), null));
		assertEquals(new File(sub, "missing").getPath(), field.getValue());

		// Neither the path nor its parent is a directory: the chooser opens at home.
		File home = new File(System.getProperty("user.home")).getCanonicalFile();
		assertEquals(home, browse(field, new File(dir, "none/missing").getPath(), null));
	}

	@Test
	public void textFieldTrimsAndKeepsTextThatValidateRejects()
	{
		NameValueField url = find(frame.getContentPane(), NameValueField.class).get(0);
		// Surrounding blanks are trimmed, so "  jdbc:db  " is read back as "jdbc:db".
		url.setValue("  jdbc:db  ");
		assertEquals("jdbc:db", url.getValue());

		NameValueField rejecting = new NameValueField("Name", 10)
		{
			private static final long serialVersionUID = 1L;

			// Accepts only text that begins with "ok".
			protected boolean validate(String valueStr, Object params)
			{
				return valueStr.startsWith("ok");
			}
		};
		rejecting.setValue("ok value");
		rejecting.setValue("bad value");
		// "bad value" fails validate(), so the field keeps the earlier accepted "ok value".
		assertEquals("ok value", rejecting.getValue());
	}

	@Test
	public void comboFieldHoldsTheBeanTypes()
	{
		// The first combo box in the window must list exactly three items, in the order vo, dao,
		// pk.
		JComboBox combo = find(frame.getContentPane(), JComboBox.class).get(0);
		assertEquals(3, combo.getItemCount());
		assertEquals("vo", combo.getItemAt(0));
		assertEquals("dao", combo.getItemAt(1));
		assertEquals("pk", combo.getItemAt(2));
	}
}
