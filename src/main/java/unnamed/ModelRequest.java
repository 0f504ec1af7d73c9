package unnamed;

import android.view.Choreographer;

/**
 * Small mutable holder that several library roles share; each caller fills only the fields of
 * its role:
 * - a plain triple (first, second, third), e.g. a codec with its input format and settings;
 * - a key/parameters builder: material, qualifier, parameters and the key size in bytes;
 * - an audio processor chain: processors with the silence skipper and the tempo processor last;
 * - a request's label and tag, an authentication callback, the backend creation context
 *   (applicationContext, wallClock, monotonicClock);
 * - a frame callback provider: new ModelRequest(holder) posts AnimationFrameCallback on the
 *   Choreographer of the calling thread, for the animation scheduler kept in holder.
 */
public final class ModelRequest {
    public Object first;
    public Object second;
    public Object third;

    public Object material;
    public Object qualifier;
    public Object parameters;
    public Integer keySizeBytes;

    public BufferCodec[] processors;
    public Object silenceProcessor;
    public Object tempoProcessor;

    public Object label;
    public Object tag;
    public Object callback;

    public Object applicationContext;
    public Object wallClock;
    public Object monotonicClock;

    public Object holder;
    public Object choreographer;
    public Object frameCallback;

    public ModelRequest() {
    }

    public ModelRequest(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public ModelRequest(Object holder) {
        this.holder = holder;
        this.choreographer = Choreographer.getInstance();
        this.frameCallback = new AnimationFrameCallback(this);
    }

    /** Key builders: the parameters, key bytes in material and ID requirement in qualifier. */
    public CmacParameters buildCmacParameters() throws java.security.GeneralSecurityException { return CmacParameters.build(this); }
    public CmacKey buildCmacKey() throws java.security.GeneralSecurityException { return CmacKey.build(this); }
    public AeadKey buildEaxKey() throws java.security.GeneralSecurityException { return AeadKey.build(this); }
    public AeadKey buildGcmKey() throws java.security.GeneralSecurityException { return AeadKey.build(this); }
    public AeadKey buildGcmSivKey() throws java.security.GeneralSecurityException { return AeadKey.build(this); }

    public void setKeySizeBytes(int keySizeBytes) {
        this.keySizeBytes = keySizeBytes;
    }
}
