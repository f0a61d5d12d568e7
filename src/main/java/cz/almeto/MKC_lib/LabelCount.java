package cz.almeto.MKC_lib;

/**
 * Label text with a count
 */
public class LabelCount {
    String label = "";
    int count = 0;
}
