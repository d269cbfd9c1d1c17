package telvabex.dtree.filebrowser;

import java.io.File;

/**
 * A named entry inside its parent's directory; a node with no parent stands for its name as a path.
 */
public class FileNode
{
	protected String name;
	protected FileNode parent;

	public FileNode(String name, FileNode parent)
	{
		this.name = name;
		this.parent = parent;
	}

	public File getFile()
	{
		if (parent == null)
			return new File(name);
		return new File(parent.getFile(), name);
	}

	public String toString()
	{
		return name;
	}
}
