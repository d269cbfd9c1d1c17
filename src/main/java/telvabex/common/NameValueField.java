/*
 * Lays out one row holding an optional label and a text field, with glue between them. Subclasses
 * replace init to change the layout and validate to filter what setValue accepts. The constructor
 * calls init, so an override runs before the subclass's own field initializers.
 */
package telvabex.common;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A label followed by a text field.
 */
public class NameValueField extends JPanel
{
	protected JLabel name;
	protected JTextField value;
	
	private static final long serialVersionUID = -1937118592593121004L;

	public NameValueField(String fieldLabel, int fieldSize)
	{
		super();
		init(fieldLabel, fieldSize);
	}
	
	protected void init(String fieldLabel, int fieldSize)
	{
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		if (fieldLabel != null)
		{
			name = new JLabel(fieldLabel, JLabel.LEFT);
			name.setMaximumSize(new Dimension(150, 15));
			name.setMinimumSize(new Dimension(150, 15));
			add(name);
			add(Box.createHorizontalGlue());
		}
		// A size of zero or less gives 10 columns.
		value = new JTextField( fieldSize > 0 ? fieldSize : 10);
		add(value);
	}

	/**
	 * Used to set the value
	 * @param valueStr
	 */
	public void setValue(String valueStr) {
		// A rejected value is dropped silently and the old text stays.
		if (validate(valueStr, null))
			value.setText(valueStr);
	}
	
	/**
	 * used to get the value
	 * @return the value string
	 */
	public String getValue()
	{
		// Only the returned copy is trimmed; "  a " gives "a" while the field still shows the
		// spaces.
		return value.getText().trim();
	}
	
	public JTextField getTextField()
	{
		return value;
	}
	
	protected boolean validate(String valueStr, Object params)
	{
		return true;
	}
}
