/*
 * Tests the bean property table of PropertyEditorPane and its static and lookup helpers. The table
 * model is reached through the pane's first child, a scroll pane around a table. The tests set a
 * bean, check the rows and which cells can be edited, then clear the pane and switch it to
 * read-only. The helper tests cover getter and setter names and a field search that walks up
 * through superclasses.
 */
package telvabex.propertyeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.Test;

/**
 * Job 8: the bean property table and its helpers.
 */
public class PropertyEditorPaneTest
{
	/** Four shown fields, one without a getter and one of another type. */
	public static class Bean
	{
		String name = "alpha";
		int count = 7;
		char[] code = {'x', 'y'};
		boolean active = true;
		String hidden = "no getter";
		double ratio = 0.5;

		public String getName() { return name; }
		public int getCount() { return count; }
		public char[] getCode() { return code; }
		public boolean isActive() { return active; }
		public double getRatio() { return ratio; }
	}

	/** Inherits its fields. */
	public static class SubBean extends Bean
	{
		int extra;
	}

	static TableModel model(PropertyEditorPane pane)
	{
		// Relies on the first child being a JScrollPane whose view is a JTable; any other layout
		// throws ClassCastException here.
		return ((JTable)((JScrollPane)pane.getComponent(0)).getViewport().getView()).getModel();
	}

	@Test
	public void setDataListsTheGettableFieldsAndClearDataEmptiesThem() throws Exception
	{
		PropertyEditorPane pane = new PropertyEditorPane();
		pane.setData(new Bean());
		TableModel model = model(pane);
		assertEquals("Attribute", model.getColumnName(0));
		assertEquals("Value", model.getColumnName(1));
		// Rows follow field order: "hidden" has no getter and the double "ratio" is left out;
		// char[] comes back as the String "xy", while int and boolean come back boxed.
		Object[][] expected = {{"name", "alpha"}, {"count", 7}, {"code", "xy"}, {"active", true}};
		assertEquals(expected.length, model.getRowCount());
		for (int i = 0; i < expected.length; i++)
		{
			assertEquals(expected[i][0], model.getValueAt(i, 0));
			assertEquals(expected[i][1], model.getValueAt(i, 1));
		}
		// Only the value column can be edited, never the attribute name.
		assertTrue(model.isCellEditable(0, 1));
		assertFalse(model.isCellEditable(0, 0));

		// A null char[] is shown as no value.
		Bean noCode = new Bean();
		noCode.code = null;
		pane.setData(noCode);
		// Row 2 is "code"; a null array gives a null cell, not an empty string.
		assertNull(model(pane).getValueAt(2, 1));

		pane.clearData();
		assertEquals(0, model(pane).getRowCount());

		// Read-only when setData runs: no value is editable.
		pane.setReadOnly(true);
		pane.setData(new Bean());
		assertFalse(model(pane).isCellEditable(0, 1));
	}

	@Test
	public void accessorMutatorAndFieldHelpers() throws Exception
	{
		// The boolean flag switches the prefix from "get" to "is".
		assertEquals("getName", PropertyEditorPane.getAccessorName("name", false));
		assertEquals("isActive", PropertyEditorPane.getAccessorName("active", true));
		assertEquals("setName", PropertyEditorPane.getMutatorName("name"));
		PropertyEditorPane pane = new PropertyEditorPane();
		// getField looks in the class first, then in its superclasses, and returns null when no
		// class in the chain declares the name.
		assertEquals(SubBean.class, pane.getField(SubBean.class, "extra").getDeclaringClass());
		assertEquals(Bean.class, pane.getField(SubBean.class, "name").getDeclaringClass());
		assertNull(pane.getField(SubBean.class, "missing"));
	}
}
