package unnamed;

/**
 * One step over a shared CipherState, given to the step when it is made. The byte arrays are
 * part of the call's form; the steps read and write only the state.
 */
interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
