/*
 * Callback interface that receives a DrawTarget together with a CommandRequest.
 */
package unnamed;

public interface ResultCallback6
{

    void onResult(DrawTarget drawTarget, CommandRequest drawRequest);
}
