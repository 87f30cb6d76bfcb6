package app.voice.command

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class PlayCommand(vararg arg: Any) : AroundClosure(arg) {

    // Runs the intercepted body with the target and join point kept in the closure state
    override fun run(arg: Array<Any?>?): Any? {
        // The casts throw unless the closure was built with the player first and the join point
        // second.
        VoiceControl.VoicePlayer.playAroundBody(state[0] as VoiceControl.VoicePlayer, state[1] as JoinPoint)
        return null
    }
}
