files = [sprites: "sprites"]
