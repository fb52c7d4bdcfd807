/*
 * Stand-in for the ZBar scanner's Result (me.dm7.barcodescanner.zbar), whose served version
 * comes with a camera view and native libraries that don't load on the JVM: the text of one
 * decoded barcode.
 */
package me.dm7.barcodescanner.zbar;

public class Result {

    private String contents;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
