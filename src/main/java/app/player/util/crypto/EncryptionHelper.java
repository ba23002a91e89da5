package app.player.util.crypto;

/** Told which decoder a player picked: the decoder type and whether the hardware one is used. */
public interface EncryptionHelper {
    void onDecoderSelected(int type, boolean hardware);
}
