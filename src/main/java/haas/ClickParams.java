package haas;

/**
 * Click information of one click log (_cl_module, _cl_link, _cl_index, _cl_position), stored with
 * the event and sent as its clickInfo.
 */
public final class ClickParams extends LogParams {
}
