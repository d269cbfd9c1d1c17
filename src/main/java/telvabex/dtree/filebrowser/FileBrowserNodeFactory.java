package telvabex.dtree.filebrowser;

import telvabex.dtree.TreeNodeFactory;

import java.io.File;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Creates tree nodes for the entries of a directory.
 */
public class FileBrowserNodeFactory implements TreeNodeFactory
{

	/* (non-Javadoc)
	 * @see telvabex.dtree.TreeNodeFactory#createChildren(java.lang.Object)
	 */
	public DefaultMutableTreeNode[] createChildren(Object userObject) throws Exception
	{
		// The user object must be a FileNode.
		FileNode root = (FileNode)userObject;
		if (root.getFile().isDirectory())
		{
			File[] flist = root.getFile().listFiles();
			// null when the directory cannot be read or its listing fails.
			if (flist == null)
				throw new IOException("cannot list " + root.getFile());
			DefaultMutableTreeNode[] dlist = new DefaultMutableTreeNode[flist.length];
			for (int i = 0; i < flist.length; i++)
			{
				FileNode fn = new FileNode(flist[i].getName(), root);
				// Only directories may have children, so files show as leaves.
				dlist[i] = new DefaultMutableTreeNode(fn, flist[i].isDirectory());
			}
			System.out.println("dlist " + dlist);
			return dlist;
		}
		else
			return null;
	}

}
