/*
 * Shows an object's declared fields as a two-column Attribute/Value table. setData keeps only
 * String, int, char[] and boolean fields that have a public no-argument getter, or an "is" method
 * for booleans. It then replaces the table model with one holding those name/value pairs. readOnly
 * is copied into each new model, so setReadOnly takes effect only at the next setData. clearData
 * empties the current model in place.
 */
package telvabex.propertyeditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class PropertyEditorPane extends JPanel
{
	protected JTable table;
	
	protected Object data = null;
	
	protected boolean readOnly;
	
	private static final long serialVersionUID = 5090824457178059649L;
	
	public PropertyEditorPane()
	{
		this(false);
	}

	public PropertyEditorPane(boolean readOnly)
	{
		super();
		this.setLayout(new BorderLayout());
		// Starts with an empty row list, so the table shows only headers until setData.
		this.table = new JTable(new PETableModel(new ArrayList(), readOnly));
		JScrollPane scrollPane = new JScrollPane(table);
		table.setPreferredScrollableViewportSize(new Dimension(500, 70));
		this.add(scrollPane);
		this.readOnly = readOnly;
	}
	
	public void setReadOnly(boolean value)
	{
		this.readOnly = value;
	}
	
	public void clearData()
	{
		PETableModel model = (PETableModel)table.getModel();
		model.clear();
		System.out.println("cleared the model");
	}

/**
 * Creates the PETableModel for the properties of data to be displayed. Provides the values of the properties
 * based on the getter methods of those properties (as indicated by the fields found by reflection.)
 * 
 * Only String, int, char[] and boolean fields are shown.
 * 
 */

	public void setData(Object data) throws Exception
	{
		List rowData = new ArrayList();
		// Declared fields of the object's own class only; inherited fields never appear.
		Field[] fields = data.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++)
		{
			Object[] row = new Object[2]; //Each row is a two-element object array, [0] is the property name, [1] is the property value.
			row[0] = fields[i].getName();
			
			Class type = fields[i].getType();
			// Boolean.TYPE is the primitive boolean, so Boolean, Integer and other types are
			// skipped.
			if (type == String.class || type == int.class || type == char[].class || type == Boolean.TYPE)

			{
				// For example, a boolean field "active" looks up "isActive" and a String field
				// "name" looks up "getName".
				String accessorName = getAccessorName(fields[i].getName(), type == Boolean.TYPE);
				try
				{
					// getMethod finds only public methods; an exception thrown by the getter
					// leaves setData before the model is replaced.
					Method m = data.getClass().getMethod(accessorName);
					if (type == char[].class)
					{
						// char[] values are shown as a String; a null array stays null.
						char[] chars = (char[])m.invoke(data);
						row[1] = chars == null ? null : new String(chars);
					}
					else
						row[1] = m.invoke(data);
					rowData.add(row);
				}
				catch (NoSuchMethodException ns)
				{
					// A field without a matching accessor is left out of the table rather than
					// shown empty.
					System.out.println("" + accessorName + " is not found!");
				}
			}
		}
		// The previous model and its rows are discarded rather than updated.
		PETableModel model = new PETableModel(rowData, this.readOnly);
		table.setModel(model);
		this.data = data;
	}
	
	/**
	 * The field name must be non-empty, since its first character is upper-cased.
	 */
	public static String getAccessorName(String fieldName, boolean isBoolean)
	{
		StringBuffer buf = new StringBuffer();
		if (isBoolean)
		{
			buf.append("is");
		}
		else
		{
			buf.append("get");
		}
		buf.append(Character.toUpperCase(fieldName.charAt(0)));
		buf.append(fieldName.substring(1));
		return buf.toString();
	}
	
	public static String getMutatorName(String fieldName)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("set");
		buf.append(Character.toUpperCase(fieldName.charAt(0)));
		buf.append(fieldName.substring(1));
		return buf.toString();
	}
	/**
	 * Looks in the given class, then only in its direct superclass unless that is Object, and
	 * returns null when neither declares the field.
	 */
	public Field getField(Class clazz, String fieldName)
	{
		Field field=null;
		try
		{
			field = clazz.getDeclaredField(fieldName);
			if (field != null)
				return field;
		}
		catch (NoSuchFieldException nse)
		{
			// look one level up the hierarchy
			Class superClazz = clazz.getSuperclass();
			if (superClazz != Object.class)
			{
				try
				{
					return superClazz.getDeclaredField(fieldName);
				}
				catch (NoSuchFieldException e1)
				{
					;
				}
			}
		}
		return field;
	}
	
	public static class PETableModel extends AbstractTableModel
	{
		String[] columnNames = new String[] {"Attribute", "Value"};
		
		List rowData;
		
		boolean readOnly;
		
		private static final long serialVersionUID = 847412082482313665L;
		
		public PETableModel(List data, boolean readOnly)
		{
			super();
			this.rowData = data;
			this.readOnly = readOnly;
		}

		public String getColumnName(int col)
		{
			return columnNames[col];
		}
		@Override
		public int getRowCount()
		{
			return rowData.size();
		}
		@Override
		public int getColumnCount()
		{
			return columnNames.length;
		}
		@Override
		public Object getValueAt(int row, int col)
		{
			// A row past the end yields null instead of an index error.
			if (rowData.size() > row)
				return ((Object[])rowData.get(row))[col];
			return null;
		}
		
		/**
		 * Only the Value column can be edited, and nothing can be edited when readOnly is set.
		 */
		public boolean isCellEditable(int row, int col)
		{
			if (readOnly)
				return false;
			else if (col > 0)
				return true;
			else
				return false;
		}
		
		/**
		 * Edits change only the row arrays held by this model, never the object passed to setData.
		 */
		public void setValueAt(Object value, int row, int col)
		{
			Object[] r = null;
			// With 3 rows, setValueAt(v, 3, 1) appends a new row [null, v] and then fires the
			// update.
			if (row == rowData.size())
			{
				r = new Object[columnNames.length];
				rowData.add(r);
			}
			else if (row < rowData.size())
			{
				r = (Object[])rowData.get(row);
			}
			r[col] = value;
			this.fireTableCellUpdated(row, col);
		}
		
		public void clear()
		{
			int size = rowData.size();
			// Empties the same list object that was passed to the constructor.
			rowData.clear();
			// The event fires only when rows existed, since a range of 0 to -1 would be
			// meaningless.
			if (size > 0)
				this.fireTableRowsDeleted(0, size -1);
		}
		
	}

}
