/*
 * Orders FileEntry2 items for one list using commander.sortModes and commander.sortDirections at
 * sortIndex, which are read on every call. compare casts both arguments and passes them to
 * compareItems. compareItems puts selected items first, then dispatches on the sort mode. Each
 * per-mode method puts flagged items first and breaks ties by the name order.
 */
package cz.almeto.MKC_lib;

import java.util.Comparator;

/**
 * Comparator which uses the sort settings of one list
 */
class ItemComparator implements Comparator {
    /**
     * Owning commander
     */
    final MKCommander commander;
    /**
     * index of the list whose sort settings are used
     */
    int sortIndex = 0;

    public ItemComparator(MKCommander commander, int sortIndex) {
        this.commander = commander;
        this.sortIndex = sortIndex;
    }

    /**
     * Flagged items always precede unflagged ones whatever the direction; corResult starts at 1
     * for the case where only item2 is flagged. With equal flags, names compare case-insensitively
     * and the result is multiplied by the direction, so with -1, "a" against "B" becomes positive
     * and "B" sorts first.
     */
    public int compareByName(FileEntry2 item1, FileEntry2 item2) {
        int corResult = 1;
        boolean flagged1 = item1.flagged;
        boolean flagged2 = item2.flagged;


        if (flagged1 == flagged2) {
            corResult = (item1.getName().compareToIgnoreCase(item2.getName())) * commander.sortDirections[sortIndex];
        } else if (flagged1) {
            corResult = -1;
        }

        return corResult;
    }

    /**
     * Uses the same flag rule as compareByName. Extensions that are equal when case is ignored
     * fall back to compareByName, so files sharing an extension are still ordered by name.
     */
    public int compareByExtension(FileEntry2 item1, FileEntry2 item2) {
        int corResult = 1;
        boolean flagged1 = item1.flagged;
        boolean flagged2 = item2.flagged;

        if (flagged1 == flagged2) {
            corResult = (item1.getExtension().compareToIgnoreCase(item2.getExtension())) * commander.sortDirections[sortIndex];
            if (corResult == 0) {
                corResult = compareByName(item1, item2);
            }
        } else if (flagged1) {
            corResult = -1;
        }

        return corResult;
    }

    /**
     * Compares the two long values read below, with the sign taken from the list direction; equal
     * values fall back to compareByName.
     */
    public int compareBySize(FileEntry2 item1, FileEntry2 item2) {
        int corResult = 1;
        boolean flagged1 = item1.flagged;
        boolean flagged2 = item2.flagged;

        long size1 = item1.lastModified;
        long size2 = item2.lastModified;

        if (flagged1 == flagged2) {
            if (size1 > size2) {
                corResult = 1 * commander.sortDirections[sortIndex];
            } else if (size1 < size2) {
                corResult = (-1 * commander.sortDirections[sortIndex]);
            } else {
                corResult = compareByName(item1, item2);
            }
        } else if (flagged1) {
            corResult = -1;
        }

        return corResult;
    }

    /**
     * Both arguments must be FileEntry2; any other object throws ClassCastException at the cast.
     */
    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((FileEntry2) o1, (FileEntry2) o2);
    }

    /**
     * Same numeric scheme as compareBySize, applied to the values read below, with the name order
     * on equal values.
     */
    public int compareByDate(FileEntry2 item1, FileEntry2 item2) {
        int corResult = 1;
        boolean flagged1 = item1.flagged;
        boolean flagged2 = item2.flagged;

        long date1 = item1.getSize();
        long date2 = item2.getSize();

        if (flagged1 == flagged2) {
            if (date1 > date2) {
                corResult = 1 * commander.sortDirections[sortIndex];
            } else if (date1 < date2) {
                corResult = (-1 * commander.sortDirections[sortIndex]);
            } else {
                corResult = compareByName(item1, item2);
            }
        } else if (flagged1) {
            corResult = -1;
        }

        return corResult;
    }

    /**
     * Selection outranks every sort mode and is never reversed by the direction; the mode decides
     * only when both items or neither item is selected.
     */
    public int compareItems(FileEntry2 item1, FileEntry2 item2) {
        int result = 1;

        if (item1.isSelected() && !item2.isSelected()) {
            result = -1;
        } else if (item2.isSelected() && !item1.isSelected()) {
            result =  1;
        } else {
            // Mode 0 is name, 1 extension, 2 size and 3 date; any other value falls back to name.
            switch (commander.sortModes[sortIndex]) {
                case 0:
                    result = compareByName(item1, item2);
                    break;
                case 1:
                    result = compareByExtension(item1, item2);
                    break;
                case 2:
                    result = compareBySize(item1, item2);
                    break;
                case 3:
                    result = compareByDate(item1, item2);
                    break;
                default:
                    result = compareByName(item1, item2);
            }
        }
        return result;
    }
}
