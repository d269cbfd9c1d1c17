package telvabex.common;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A label followed by a combo box, laid out like NameValueField.
 */
public class NameComboField extends JPanel
{
	protected JLabel name;
	protected JComboBox value;

	private static final long serialVersionUID = 2934615587230418190L;

	public NameComboField(String fieldLabel, String[] items)
	{
		super();
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		name = new JLabel(fieldLabel, JLabel.LEFT);
		// The same label sizing as NameValueField.
		name.setMaximumSize(new Dimension(150, 15));
		name.setMinimumSize(new Dimension(150, 15));
		add(name);
		add(Box.createHorizontalGlue());
		value = new JComboBox(items);
		add(value);
	}
}
