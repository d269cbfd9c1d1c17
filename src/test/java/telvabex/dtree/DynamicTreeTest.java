package telvabex.dtree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import telvabex.dtree.filebrowser.FileBrowserNodeFactory;
import telvabex.dtree.filebrowser.FileNode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * Job 7: a file-system tree that loads each branch in the background when it is expanded.
 */
public class DynamicTreeTest
{
	DynamicTree tree;

	/** Collapses and expands each node in turn through the tree, as a user's clicks do. */
	void toggle(final DefaultMutableTreeNode... nodes) throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				for (DefaultMutableTreeNode node : nodes)
				{
					TreePath path = new TreePath(node.getPath());
					tree.collapsePath(path);
					tree.expandPath(path);
				}
			}
		});
	}

	/** Waits until the running load, if any, has put its children in. */
	void waitForLoad() throws Exception
	{
		for (int i = 0; i < 100 && tree.worker != null; i++)
			Thread.sleep(50);
		assertNull(tree.worker);
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
			}
		});
	}

	DefaultMutableTreeNode child(TreeNode node, String name)
	{
		for (int i = 0; i < node.getChildCount(); i++)
			if (tree.convertValueToText(node.getChildAt(i), false, false, true, 0, false).equals(name))
				return (DefaultMutableTreeNode)node.getChildAt(i);
		throw new AssertionError("no child " + name);
	}

	@Test
	public void expandingLoadsEntriesAndReloadsOnlyAfterExpiry() throws Exception
	{
		File dir = Files.createTempDirectory("telvabex").toFile();
		new File(dir, "sub").mkdir();
		new File(dir, "sub/inner.txt").createNewFile();
		new File(dir, "a.txt").createNewFile();
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(new FileNode(dir.getPath(), null), true);
		tree = new DynamicTree(root, new FileBrowserNodeFactory(), 1000);

		toggle(root);
		waitForLoad();
		assertEquals(2, root.getChildCount());
		DefaultMutableTreeNode sub = child(root, "sub");
		assertFalse(tree.getModel().isLeaf(sub));
		assertTrue(tree.getModel().isLeaf(child(root, "a.txt")));

		toggle(sub);
		waitForLoad();
		assertEquals(1, sub.getChildCount());
		child(sub, "inner.txt");

		// Within expireTime the branch is not loaded again.
		toggle(root);
		assertNull(tree.worker);
		assertSame(sub, child(root, "sub"));

		Thread.sleep(1100);
		toggle(root);
		waitForLoad();
		assertNotSame(sub, child(root, "sub"));
		assertEquals(2, root.getChildCount());
	}

	@Test
	public void aFailedOrInterruptedLoadKeepsTheChildrenAndIsRetried() throws Exception
	{
		final File dir = Files.createTempDirectory("telvabex").toFile();
		new File(dir, "one").mkdir();
		new File(dir, "two").mkdir();
		new File(dir, "one/a.txt").createNewFile();
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(new FileNode(dir.getPath(), null), true);
		tree = new DynamicTree(root, new FileBrowserNodeFactory(), 1000);
		toggle(root);
		waitForLoad();
		DefaultMutableTreeNode one = child(root, "one");
		toggle(one);
		waitForLoad();

		// After expiry, the reload of "one" is interrupted by the load of "two".
		Thread.sleep(1100);
		toggle(one, child(root, "two"));
		// Lets the interrupted load finish as well.
		Thread.sleep(200);
		waitForLoad();
		assertEquals(1, one.getChildCount());
		// The interrupted load does not count, so the next expansion loads at once.
		new File(dir, "one/b.txt").createNewFile();
		toggle(one);
		waitForLoad();
		assertEquals(2, one.getChildCount());

		// A directory whose listing fails, as an unreadable one's does, reports an I/O error.
		FileNode unreadable = new FileNode(dir.getPath(), null)
		{
			public File getFile()
			{
				return new File(dir.getPath())
				{
					private static final long serialVersionUID = 1L;

					public File[] listFiles()
					{
						return null;
					}
				};
			}
		};
		try
		{
			new FileBrowserNodeFactory().createChildren(unreadable);
			fail("no I/O error");
		}
		catch (IOException x)
		{
		}
	}
}
