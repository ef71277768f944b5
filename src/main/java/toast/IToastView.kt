package toast

/**
 * The toast view that IAppProvider.createToastView gives.
 */
interface IToastView
