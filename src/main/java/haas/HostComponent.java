package haas;

/** The component that hosts a recognizer entry (the R8-merged InfoDialog's first form stores it as given). */
public class HostComponent {
}
