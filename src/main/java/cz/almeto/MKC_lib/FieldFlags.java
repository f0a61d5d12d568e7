/*
 * Holds a set of optional byte-valued fields, each paired with a bit in flags that its setter
 * turns on, so a reader can tell a field that was set from one still at its -1 default. Setters
 * may be called in any order. clearFlags drops bits without resetting the values, and copyFrom
 * copies every field and the mask but not owner.
 */
package cz.almeto.MKC_lib;

class FieldFlags{

        // bit mask of the fields that were set
        public int flags;
        public byte kind;
        public byte order;
        public byte direction;
        public byte limit;
        public byte rangeStart;
        public byte rangeEnd;
        public byte extra;

        final MKCommander owner;
        FieldFlags(MKCommander parent)
        {
            owner = parent;
            flags = 0;
            // -1 marks a field not yet set, and its bit in flags is also still clear at this
            // point.
            kind = -1;
            order = -1;
            direction = -1;
            limit = -1;
            rangeStart = -1;
            rangeEnd = -1;
            extra = -1;
        }

        public void setKind(byte kind)
        {
            this.kind = kind;
            flags |= 1;
        }
        public void setOrder(byte order)
        {
            this.order = order;
            flags |= 2;
        }
        public void setDirection(byte direction)
        {
            this.direction = direction;
            flags |= 4;
        }
        public void setLimit(byte limit)
        {
            this.limit = limit;
            flags |= 8;
        }
        public void setRange(byte start, byte end)
        {
            this.rangeStart = start;
            this.rangeEnd = end;
            // One bit, 16, covers both ends of the range, so the two ends are set and cleared
            // together.
            flags |= 16;
        }
        public void setExtra(byte extra)
        {
            this.extra = extra;
            flags |= 32;
        }
        public void clearFlags(int flags)
        {
            if((this.flags | flags) != 0)
            {
                // Only the mask changes here. The cleared fields keep their last values, so test
                // flags before trusting them.
                this.flags &= ~flags;
            }
        }
        public void copyFrom(FieldFlags f)
        {
            flags = f.flags;
            kind = f.kind;
            order = f.order;
            direction = f.direction;
            limit = f.limit;
            rangeStart = f.rangeStart;
            rangeEnd = f.rangeEnd;
            extra = f.extra;

        }
    }
