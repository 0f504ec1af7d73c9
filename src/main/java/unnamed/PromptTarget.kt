package unnamed

/**
 * What a text prompt was opened for; the PromptHandler that opened it receives it back with the
 * entered text (NavigateAction index 8).
 */
interface PromptTarget
