package telvabex.dtree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Creates the child nodes of a tree node from that node's user object.
 */
public interface TreeNodeFactory
{
	public DefaultMutableTreeNode[] createChildren(Object userObject) throws Exception;
}
