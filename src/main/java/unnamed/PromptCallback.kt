package unnamed

/**
 * Passed along with a prompt's text to the PromptHandler that opened the prompt (NavigateAction
 * index 8), which tells it the outcome in its own terms.
 */
interface PromptCallback
