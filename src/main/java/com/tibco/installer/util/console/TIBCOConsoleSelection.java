package com.tibco.installer.util.console;

import java.util.ArrayList;

/**
 * A numbered list of options for the console. Numbers shown and typed by the user start at 1,
 * while the list itself is indexed from 0.
 */
public class TIBCOConsoleSelection {

	private boolean	isMultiSelection		= false;
	private ArrayList<TIBCOConsoleSelectionItem> options				= new ArrayList<TIBCOConsoleSelectionItem>();
	private String	title;
	private String	description;
	/**
	 * A 1-based number offered as the answer when Enter is pressed in showSingleChoiceList.
	 */
	private int		defaultSelection		= 1;

	/**
	 * If no console is passed in, both show methods create one when they are first called.
	 */
	private TIBCOConsoleUI console					= null;
	private boolean selectionRequired 		= true;

	public TIBCOConsoleSelection(TIBCOConsoleUI c) {
		console = c;
	}

	public TIBCOConsoleSelection() {
	}

	public void addOption(String text) {
		TIBCOConsoleSelectionItem item = new TIBCOConsoleSelectionItem(text, false);
		options.add(item);
	}

	public void addOption(String text, boolean selected) {
		TIBCOConsoleSelectionItem item = new TIBCOConsoleSelectionItem(text, selected);
		options.add(item);
	}

	public void clearOptionsList() {
		options.clear();
	}

	public void showOptionsList() {
		if ( console == null ) {
			console = new TIBCOConsoleUI();
		}
		console.printLine();
		console.printTitle(title);
		console.printLine();
		console.printLine(description);
		console.printLine();
		console.printLine();

		boolean done = false;

		while (!done) {
			int i = 1;
			for (TIBCOConsoleSelectionItem op : options)  {
				// Example line for the second item when it is selected: "   2. [X] text".
				String sel = "   " + i + ". [" + this._isItemSelected(op) + "] " + op.getText();
				console.printLine(sel);
				i++;
			}
			console.printLine();

			// Non-numeric input arrives as -1. _selectItem ignores it, so the list is simply
			// printed again.
			Integer choice = console.promptInt("To select an item, enter its number. Enter '0' when you are finished.");
			console.printLine();
			
			// 0 ends the loop. Any other number toggles the matching item.
			if ( choice == 0 ) {
				// never allow finishing with nothing selected when a selection is required
				if ( !_isAnyItemSelected() && selectionRequired) { 
					console.printLine();
					console.printLine("At least one item in the list must be selected to continue.");
					console.printLine();
				} else {
					done = true;
				}
			} else {
				_selectItem(choice);	
			}
		}
	}

	public void showSingleChoiceList() {
		if ( console == null ) {
			console = new TIBCOConsoleUI();
		}

		isMultiSelection = false;
		// Clearing every item first means the loop below ends only on an answer given here.
		// Multi-selection stays off after this call.
		_disableAllSelections();
		
		console.printLine();
		console.printTitle(title);
		console.printLine();
		console.printLine(description);
		console.printLine();
		console.printLine();

		boolean done = false;
		while (!done) {

			int i = 1;
			for (TIBCOConsoleSelectionItem op : options)  {
				String sel = "   " + i + ". " + op.getText();
				console.printLine(sel);
				i++;
			}
			console.printLine();
			Integer choice = console.promptInt("Select an option by entering its number from the list above.", String.valueOf(defaultSelection));
			console.printLine();
			// Nothing is selected before this call, so a valid number always selects its item. An
			// out-of-range or non-numeric entry leaves nothing selected and triggers the retry.
			_selectItem(choice);

			if ( _isAnyItemSelected() )  {
				done = true;
			} else {
				console.printLine();
				console.printLine("Invalid choice. Please enter the number of your choice from the items in the list.");
				console.printLine();
			}
		}
	}

	/**
	 * choice is 1-based. Values outside 1..size are ignored without notice. With 3 options, choice
	 * 3 maps to index 2.
	 */
	private void _selectItem(int choice) {

		if(choice > options.size()) return;
		if(choice < 1 ) return;

		TIBCOConsoleSelectionItem selectionItem = options.get(choice -1);
		if ( selectionItem == null ) return;
		// This toggles, so entering the same number twice deselects the item.
		selectionItem.setSelected(!selectionItem.isSelected());
		// Only turning an item on clears the others. Turning an item off in single mode leaves
		// nothing selected.
		if ( !isMultiSelection && selectionItem.isSelected() ) {
			for (TIBCOConsoleSelectionItem item : options) {
				// This uses the item's UID comparison. Other items that share its UID keep their
				// state.
				if ( !item.equals(selectionItem) ) {
					item.setSelected(false);
				}
			}
		}
	}

	private boolean _isAnyItemSelected() {
		for (TIBCOConsoleSelectionItem item : options) {
			if ( item.isSelected() ) {
				return true;
			}
		}
		return false;
	}

	private String _isItemSelected(TIBCOConsoleSelectionItem item) {
		if ( item.isSelected() ) {
			return "X";
		} else {
			return " ";
		}
	}

	public void setMultiSelection(boolean multiSelection) {
		this.isMultiSelection = multiSelection;
	}

	private void _disableAllSelections() {
		for (TIBCOConsoleSelectionItem item : options) {
			item.setSelected(false);
		}
	}

	public boolean isMultiSelection() {
		return isMultiSelection;
	}

	/**
	 * The given list becomes the backing list and later changes to it are seen here. The list held
	 * before is emptied first, unless it is the given list.
	 */
	public void setOptions(ArrayList<TIBCOConsoleSelectionItem> ops) {
		if ( options != ops ) {
			options.clear();
		}
		options = ops;
	}

	public void setTitle(String t) {
		title = t;
	}

	public void setDescription(String d) {
		description = d;
	}

	public void setSelectionRequired(boolean req) {
		selectionRequired = req;
	}
	
	public void setDefaultSelection(int selection) {
		defaultSelection = selection;
	}

	/**
	 * Returns the live backing list, not a copy.
	 */
	public ArrayList<TIBCOConsoleSelectionItem> getSelectionList() {
		return options;
	}

	/**
	 * index is 0-based here, unlike getSelectedIndex. An out-of-range index throws
	 * IndexOutOfBoundsException.
	 */
	public boolean isOptionSelected(int index) {
		TIBCOConsoleSelectionItem item = options.get(index);
		return item.isSelected();
	}

	public boolean isOptionSelected(String name) {

		for (TIBCOConsoleSelectionItem item : options) {
			// The first item with matching text decides the result.
			if ( item.getText().equals(name)) {
				return item.isSelected();
			}
		}
		return false;
	}

	/**
	 * Returns the currently selected item index. If multiple selections currently
	 * return 1st one.
	 * @return the 1-based index of the selected item, or -1 if none is selected
	 */
	public int getSelectedIndex() {
		int selection = -1;
		for (TIBCOConsoleSelectionItem item : options) {
			if ( item.isSelected() ) {
				// indexOf uses Object.equals, which the item does not override, so it finds this
				// exact item. The result is 1-based.
				selection = options.indexOf(item)+1;
				break;
			}
		}
		return selection;
	}

	/**
	 * Returns the currently selected item. If multiple selections currently
	 * return 1st one.
	 * @return the text of the selected item, or null if none is selected
	 */
	public String getSelectedItem() {
		String selection = null;
		for (TIBCOConsoleSelectionItem item : options) {
			if ( item.isSelected() ) {
				selection = item.getText();
				break;
			}
		}

		return selection;
	}

	/**
	 * Returns the currently selected items.
	 * @return the texts of all selected items
	 */
	public ArrayList<String> getSelectedItems() {
		ArrayList<String> selections = new ArrayList<String>();
		for (TIBCOConsoleSelectionItem item : options) {
			if ( item.isSelected() ) {
				selections.add(item.getText());
			}
		}
		return selections;
	}

	/**
	 * Set the options list with a string array list. The option
	 * will be false by default.
	 * @param items Arraylist containing string items
	 */
	public void setOptionsList(ArrayList<String> items) {
		// Refills the current list instance. Every new item starts unselected.
		options.clear();
		for (String sel : items) {
			TIBCOConsoleSelectionItem selectionItem = new TIBCOConsoleSelectionItem(sel,false);
			options.add(selectionItem);
		}

	}
}
