/*
 * Fits int arrays to the ObjectPool contract: it creates arrays of the requested length, reports
 * an array's length, caps the pool at four and supplies an identifying tag.
 */
package unnamed;

public final class IntArrayPool implements ObjectPool<int[]> {

    @Override
    public int getMaxPoolSize() {
        return 4;
    }

    @Override
    public int[] newArray(int length) {
        return new int[length];
    }

    @Override
    public int lengthOf(int[] array) {
        return array.length;
    }

    @Override
    public String getTag() {
        return "IntegerArrayPool";
    }
}
