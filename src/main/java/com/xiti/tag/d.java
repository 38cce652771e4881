package com.xiti.tag;

/**
 * Holds a label and an extra value; the constructor always sets extra to null.
 */
public final class d {

    private String label;
    private String extra;
	
	public d(String label) {
		this.label = label;
		this.extra = null;		
	}

	/**
     * Getter of label
     *
     * @return the label
     */
    public final String getLabel() {
        return label;
    }
	
}
