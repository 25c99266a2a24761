package haas;

public final class UnusedPlaceholder {}
