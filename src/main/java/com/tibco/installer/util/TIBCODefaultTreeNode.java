/*
 * Swing tree node that keeps an id, a text and a parent name in its own fields alongside the user
 * object.
 */
package com.tibco.installer.util;

import javax.swing.tree.DefaultMutableTreeNode;

//tree node carrying an id and its display text.
public class TIBCODefaultTreeNode extends DefaultMutableTreeNode
{
    private String id;

    private String text;

    private String myParent;

    public TIBCODefaultTreeNode(Object obj, String uid)
    {
        super(obj);
        this.id = uid;
        // The user object must be a String, because it is cast to become the text; any other type
        // throws ClassCastException. setText later changes only this field, not the user object.
        this.text = (String) obj;
    }

    public String getID()
    {
        return this.id;
    }

    public void setID(String uid)
    {
        this.id = uid;
    }

    public String getText()
    {
        return this.text;
    }

    public void setText(String name)
    {
        this.text = name;
    }

    public String getMyParent()
    {
        return myParent;
    }

    public void setMyParent(String v)
    {
        this.myParent = v;
    }

}
