files = [obstacle: "obstacle", lightSource: "lightSource", mirror: "mirror", drain: "drain", lightBulb: "lightBulb"]
